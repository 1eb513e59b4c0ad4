// Stand-in of the host game's BlockTags (plain, not the game's code).
package net.minecraft;

public final class class_3481 {
    public static final class_6862 field_16443 = new class_6862("beds");

    private class_3481() {}
}
