// Stand-in of the host game's TemptGoal (plain, not the game's code): follows the nearest player within
// 10 blocks who holds the food in either hand, stopping 2.5 blocks short.
package net.minecraft;

import java.util.EnumSet;
import java.util.function.Predicate;

public class class_1391 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private final Predicate<class_1799> food;
    private class_1657 player;

    public class_1391(class_1314 mob, double speed, Predicate<class_1799> food, boolean canBeScared) {
        this.mob = mob;
        this.speed = speed;
        this.food = food;
        method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        player = null;
        for (class_1657 p : mob.world.method_18456()) {
            if (mob.method_5858(p) <= 100.0 && (food.test(p.method_6047()) || food.test(p.method_6079()))
                    && (player == null || mob.method_5858(p) < mob.method_5858(player))) player = p;
        }
        return player != null;
    }

    @Override
    public void method_6268() {
        mob.method_5988().method_6226(player, 30.0F, mob.method_5986());
        if (mob.method_5858(player) < 6.25) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(player, speed);
    }

    @Override
    public void method_6270() {
        player = null;
        mob.method_5942().method_6340();
    }
}
