// Stand-in of the host game's EntityAttributes (plain, not the game's code): each entry holds the
// attribute's default base value.
package net.minecraft;

public final class class_5134 {
    public static final class_6880<Double> field_47760 = new class_6880.class_6883<>("scale", 1.0);

    private class_5134() {}
}
