// Stand-in of the host game's EntityType (plain, not the game's code): creates its entity.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * Creation ignores the spawn reason and never gives null, unlike the game for a disabled type.
 */
public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1548> field_6046 = new class_1299<>("creeper", class_1548::new);
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", class_1538::new);
    public static final class_1299<class_4019> FOX = new class_1299<>("fox", class_4019::new);
    public static final class_1299<class_1452> PIG = new class_1299<>("pig", class_1452::new);

    private final String name;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    private class_1299(String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T method_5883(class_1937 world, class_3730 reason) { return factory.apply(this, world); }

    @Override public String toString() { return name; }
}
