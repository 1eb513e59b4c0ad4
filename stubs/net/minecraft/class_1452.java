// Stand-in of the host game's PigEntity (plain, not the game's code). It keeps no data of its own, but
// declares save and load, as the mod hooks them here.
package net.minecraft;

public class class_1452 extends class_1429 {
    public class_1452(class_1299<? extends class_1452> type, class_1937 world) {
        super(type, world);
        maxHealth = health = 10.0F;
    }

    @Override protected void method_5959() { super.method_5959(); }
    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) { return super.method_5992(player, hand); }

    public class_1452 method_6574(class_3218 world, class_1296 mate) {
        class_1452 child = class_1299.PIG.method_5883(world, class_3730.field_16462);
        child.method_5614(-24000);
        return child;
    }

    @Override public void method_5652(class_2487 nbt, class_7225.class_7874 registries) {}
    @Override public void method_5749(class_2487 nbt, class_7225.class_7874 registries) {}
}
