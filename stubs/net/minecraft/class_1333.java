// Stand-in of the host game's LookControl (plain, not the game's code): turns the mob toward an entity.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        mob.yaw = (float) Math.toDegrees(Math.atan2(entity.z - mob.z, entity.x - mob.x)) - 90.0F;
    }
}
