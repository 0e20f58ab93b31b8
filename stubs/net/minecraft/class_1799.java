// Stand-in for the game's ItemStack (the game is not served here): an item with its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * This stack holds no count, unlike the game's.
 */
public final class class_1799 {
    /** The empty stack. */
    public static final class_1799 field_8037 = new class_1799(new class_1792("Air"));

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this.item = (class_1792) item;
    }

    /** Is of that item. */
    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    /** Its custom name when set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 customName = method_58694(class_9334.field_49631);
        return customName != null ? customName : class_2561.method_43470(item.name);
    }

    /** A component, null when not set. */
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    /** Sets a component and gives the one it replaces. */
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }
}
