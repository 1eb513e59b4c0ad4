// Stand-in of the host game's CreeperEntity (plain, not the game's code): the fuse counts up while the
// fuse speed is positive and the creeper explodes when it reaches the fuse time.
package net.minecraft;

public class class_1548 extends class_1588 {
    private int fuseSpeed = -1;
    private int currentFuse;
    private int fuseTime = 30;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) { super(type, world); }

    @Override protected void method_5959() { super.method_5959(); }
    @Override public void method_5980(class_1309 target) { super.method_5980(target); }
    @Override public class_1269 method_5992(class_1657 player, class_1268 hand) { return super.method_5992(player, hand); }

    public void method_7005(int fuseSpeed) { this.fuseSpeed = fuseSpeed; }
    public int getFuseSpeed() { return fuseSpeed; }

    @Override
    public void method_5773() {
        if (method_5805()) {
            currentFuse = Math.max(0, currentFuse + fuseSpeed);
            if (currentFuse >= fuseTime) {
                currentFuse = fuseTime;
                method_7006();
            }
        }
        super.method_5773();
    }

    /** The blast: recorded on the world as an explosion, and the creeper is gone. */
    public void method_7006() {
        if (world instanceof class_3218 server) {
            server.method_65096(class_2398.field_11236, x, y, z, 1, 0, 0, 0, 0);
            discard();
        }
    }

    @Override public void method_5652(class_2487 nbt, class_7225.class_7874 registries) { nbt.method_10569("Fuse", fuseTime); }
    @Override public void method_5749(class_2487 nbt, class_7225.class_7874 registries) { fuseTime = nbt.method_10550("Fuse").orElse(fuseTime); }
}
