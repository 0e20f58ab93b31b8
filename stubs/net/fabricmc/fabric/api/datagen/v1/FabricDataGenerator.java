// Stand-in for Fabric API's FabricDataGenerator (Fabric is not served here): keeps the packs made.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return Collections.unmodifiableList(packs);
    }

    /**
     * This Pack takes no providers, unlike Fabric's.
     */
    public final class Pack {
        private Pack() {
        }
    }
}
