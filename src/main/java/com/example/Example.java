package com.example;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_4019;
import net.minecraft.class_1452;

/**
 * The example: does the host game's part on the stand-in host. It makes a server world, a player, a
 * creeper, a fox and a pig, has the player use gunpowder, sweet berries and an apple on them, and prints
 * what came back and what each animal saves. Run it through the stand-in loader (see the README), which
 * applies the mod's mixins first.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        class_3218 world = new class_3218(1L);
        class_1657 player = new class_1657(world, "Steve");
        world.method_8649(player);
        class_1548 creeper = class_1299.field_6046.method_5883(world, class_3730.field_16462);
        class_4019 fox = class_1299.FOX.method_5883(world, class_3730.field_16462);
        class_1452 pig = class_1299.PIG.method_5883(world, class_3730.field_16462);
        System.out.println("player " + player.method_5477().getString() + " " + player.method_5845());
        tame(player, creeper, class_1802.field_8054);
        tame(player, fox, class_1802.field_16998);
        tame(player, pig, class_1802.field_8279);
        System.out.println("world: " + world.getEvents());
    }

    private static void tame(class_1657 player, class_1308 animal, class_1792 item) {
        class_1799 stack = new class_1799(item, 2);
        player.setStackInHand(class_1268.field_5808, stack);
        String result = String.valueOf(animal.method_5992(player, class_1268.field_5808));
        class_2487 nbt = new class_2487();
        animal.method_5652(nbt, null);
        System.out.println(animal.method_5477().getString() + " given " + item + ": " + result
            + ", " + stack.getCount() + " left, saved " + nbt);
    }
}
