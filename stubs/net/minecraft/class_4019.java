// Stand-in of the host game's FoxEntity (plain, not the game's code): sitting and sleeping flags and the
// UUIDs it trusts. interactMob and damage are not declared here: the fox inherits them; setTarget and
// isSleeping are, as the mod shadows them.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class class_4019 extends class_1429 {
    private final Set<UUID> trusted = new HashSet<>();
    private boolean sitting;

    public class_4019(class_1299<? extends class_4019> type, class_1937 world) {
        super(type, world);
        maxHealth = health = 10.0F;
    }

    @Override protected void method_5959() { super.method_5959(); }
    @Override public void method_5773() { super.method_5773(); }
    @Override public void method_5980(class_1309 target) { super.method_5980(target); }
    @Override public boolean method_6113() { return sleeping; }

    public void method_18302(boolean sleeping) { this.sleeping = sleeping; }
    public void method_18294(boolean sitting) { this.sitting = sitting; }
    public boolean isSitting() { return sitting; }

    public void trust(UUID uuid) { trusted.add(uuid); }
    public boolean trusts(UUID uuid) { return trusted.contains(uuid); }
    public boolean method_18428(class_1309 entity) { return trusts(entity.uuid); }

    public class_4019 method_18260(class_3218 world, class_1296 mate) {
        class_4019 child = class_1299.FOX.method_5883(world, class_3730.field_16462);
        child.method_5614(-24000);
        return child;
    }

    @Override public void method_5652(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10556("Sitting", sitting);
        nbt.method_10556("Sleeping", sleeping);
    }

    @Override public void method_5749(class_2487 nbt, class_7225.class_7874 registries) {
        sitting = nbt.method_10577("Sitting").orElse(false);
        sleeping = nbt.method_10577("Sleeping").orElse(false);
    }
}
