// Stand-in of the host game's SoundEvents (plain, not the game's code): the sounds the mod uses.
package net.minecraft;

public final class class_3417 {
    public static final class_6880.class_6883<class_3414> field_15152 =
        new class_6880.class_6883<>("entity.generic.explode", new class_3414("entity.generic.explode"));
    public static final class_3414 field_14792 = new class_3414("entity.wither.spawn");
    public static final class_3414 field_38075 = new class_3414("entity.warden.roar");

    private class_3417() {}
}
