// Stand-in of the host game's ParticleTypes (plain, not the game's code): the particles the mod uses.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_11201 = new class_2400("heart");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
    public static final class_2400 field_11237 = new class_2400("large_smoke");
    public static final class_2400 field_11240 = new class_2400("flame");

    private class_2398() {}
}
