package com.example;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

/** What the host does around the mobs in the tests: players, held items, placing and ticking. */
final class Host {
    private Host() {}

    static class_1657 player(class_1937 world, String name) {
        return at(new class_1657(world, name), 0);
    }

    /** The player uses a stack of two of the item (null: an empty hand) on the mob with the main hand. */
    static class_1269 use(class_1657 player, class_1308 mob, class_1792 item) {
        player.setStackInHand(class_1268.field_5808, new class_1799(item, item == null ? 0 : 2));
        return mob.method_5992(player, class_1268.field_5808);
    }

    static int left(class_1657 player) { return player.method_6047().getCount(); }

    static <T extends class_1297> T at(T entity, double x) {
        entity.method_5859(x, 64, 0);
        entity.method_73183().method_8649(entity);
        return entity;
    }

    static void tick(class_1297 entity, int ticks) {
        for (int i = 0; i < ticks; i++) entity.method_5773();
    }

    /** What the entity writes when the world is saved. */
    static class_2487 saved(class_1297 entity) {
        class_2487 nbt = new class_2487();
        entity.method_5652(nbt, null);
        return nbt;
    }

    static boolean flag(class_1297 entity, String key) { return saved(entity).method_10577(key).get(); }

    static double distance(class_1297 a, class_1297 b) { return Math.sqrt(a.method_5858(b)); }

    /** The creeper's and the pig's follow rule: starts at 5 blocks, stops within 2, teleports from 12. */
    static void followsFromFiveStopsWithinTwoTeleportsFromTwelve(class_1308 mob, class_1657 owner) {
        owner.method_5859(mob.method_23317() + 8, 64, 0);
        tick(mob, 40);
        assertTrue(distance(mob, owner) <= 2.0 && distance(mob, owner) > 1.5);
        assertFalse(mob.method_5942().method_23966());

        owner.method_5859(mob.method_23317() + 4.9, 64, 0);
        double before = mob.method_23317();
        tick(mob, 5);
        assertEquals(before, mob.method_23317());

        owner.method_5859(mob.method_23317() + 12, 64, 0);
        tick(mob, 1);
        assertEquals(0.0, distance(mob, owner));
    }
}
