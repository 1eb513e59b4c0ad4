// Stand-in of the host game's MoveToTargetPosGoal (plain, not the game's code): finds the nearest target
// block within range (and maxYDifference up or down), walks to it and reports when it has arrived.
package net.minecraft;

import java.util.EnumSet;

/**
 * Unlike the game's goal, searches on each start check with no cooldown and never gives up while
 * the target qualifies.
 */
public abstract class class_1367 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final int range, maxYDifference;
    private class_2338 targetPos;
    private boolean reached;

    public class_1367(class_1314 mob, double speed, int range, int maxYDifference) {
        this.mob = mob;
        this.speed = speed;
        this.range = range;
        this.maxYDifference = maxYDifference;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18407));
    }

    protected abstract boolean method_6296(class_4538 world, class_2338 pos);

    @Override
    public boolean method_6264() {
        class_2338 origin = mob.method_24515();
        targetPos = null;
        double best = Double.MAX_VALUE;
        // Keeps the nearest match; the game takes the first in its search order.
        for (int dy = -maxYDifference; dy <= maxYDifference; dy++)
            for (int dx = -range; dx <= range; dx++)
                for (int dz = -range; dz <= range; dz++) {
                    class_2338 pos = new class_2338(origin.x() + dx, origin.y() + dy, origin.z() + dz);
                    double d = distanceTo(pos);
                    if (d < best && method_6296(mob.world, pos)) {
                        best = d;
                        targetPos = pos;
                    }
                }
        return targetPos != null;
    }

    @Override public boolean method_6266() { return targetPos != null && method_6296(mob.world, targetPos); }

    @Override
    public void method_6269() {
        reached = false;
        walkToTarget();
    }

    @Override
    public void method_6268() {
        reached = distanceTo(targetPos) <= 1.0;
        if (!reached) walkToTarget();
    }

    public boolean method_6295() { return reached; }

    private void walkToTarget() {
        mob.method_5942().startMovingTo(targetPos.x() + 0.5, targetPos.y(), targetPos.z() + 0.5, speed);
    }

    private double distanceTo(class_2338 pos) {
        double dx = pos.x() + 0.5 - mob.x, dy = pos.y() - mob.y, dz = pos.z() + 0.5 - mob.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
