// Stand-in of the host game's EntityNavigation (plain, not the game's code): each tick the mob takes a
// straight step of 0.25 blocks times the speed toward its entity or position, until it arrives or stops.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 entity;
    private double x, y, z, speed;
    private boolean moving;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) {
        this.entity = entity;
        this.speed = speed;
        return moving = true;
    }

    public boolean startMovingTo(double x, double y, double z, double speed) {
        entity = null;
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        return moving = true;
    }

    public void method_6340() {
        moving = false;
        entity = null;
    }

    public boolean method_23966() { return moving; }

    void tick() {
        if (!moving) return;
        if (entity != null) {
            x = entity.x;
            y = entity.y;
            z = entity.z;
        }
        double dx = x - mob.x, dy = y - mob.y, dz = z - mob.z;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz), step = 0.25 * speed;
        if (distance <= step) {
            mob.method_5859(x, y, z);
            method_6340();
        } else {
            mob.method_5859(mob.x + dx / distance * step, mob.y + dy / distance * step, mob.z + dz / distance * step);
        }
    }
}
