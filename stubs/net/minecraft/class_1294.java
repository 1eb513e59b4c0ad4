// Stand-in of the host game's StatusEffects (plain, not the game's code): the effects the mod uses.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<String> field_5919 = new class_6880.class_6883<>("blindness", "blindness");
    public static final class_6880<String> field_5920 = new class_6880.class_6883<>("wither", "wither");

    private class_1294() {}
}
