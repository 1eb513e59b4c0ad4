// Stand-in of the host game's Items (plain, not the game's code): the items the mod uses.
package net.minecraft;

/**
 * Holds only these ten items, named but without food or stack-size data.
 */
public final class class_1802 {
    public static final class_1792 field_8054 = new class_1792("gunpowder");
    public static final class_1792 field_8511 = new class_1792("rotten_flesh");
    public static final class_1792 field_16998 = new class_1792("sweet_berries");
    public static final class_1792 field_8229 = new class_1792("bread");
    public static final class_1792 field_8429 = new class_1792("cod");
    public static final class_1792 field_8209 = new class_1792("salmon");
    public static final class_1792 field_8846 = new class_1792("tropical_fish");
    public static final class_1792 field_8323 = new class_1792("pufferfish");
    public static final class_1792 field_8279 = new class_1792("apple");
    public static final class_1792 field_8389 = new class_1792("porkchop");

    private class_1802() {}
}
