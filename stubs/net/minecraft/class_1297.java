// Stand-in of the host game's Entity (plain, written here from the mod's calls; not the game's code).
package net.minecraft;

import java.util.UUID;

/**
 * Random source and UUID come from the world's seeded random, so they repeat per seed, unlike the
 * game's unseeded ones.
 */
public class class_1297 {
    protected final class_1299<?> type;
    protected final class_1937 world;
    protected final class_5819 field_5974;
    protected final UUID uuid;
    protected double x, y, z;
    protected float yaw, pitch;
    protected int age;
    protected boolean removed;
    private class_2561 customName;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = new class_5819(world.random.nextLong());
        this.uuid = new UUID(world.random.nextLong(), world.random.nextLong());
    }

    public class_1937 method_73183() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_3419 method_5634() { return class_3419.NEUTRAL; }
    public class_8109 method_48923() { return new class_8109(); }
    public class_5819 method_59922() { return field_5974; }
    public String method_5845() { return uuid.toString(); }
    public boolean method_5805() { return !removed; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void method_5773() { age++; }

    public double method_5858(class_1297 other) {
        double dx = other.x - x, dy = other.y - y, dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5859(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5859(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * Unlike the game, the dropped stack gets no pickup delay.
     */
    public class_1542 method_5706(class_3218 world, class_1935 item) {
        class_1542 drop = new class_1542(world, x, y, z, new class_1799((class_1792) item, 1));
        world.method_8649(drop);
        return drop;
    }

    /**
     * Without a custom name, gives the type's id rather than the game's translated name.
     */
    public class_2561 method_5477() { return customName != null ? customName : class_2561.literal(type == null ? "entity" : type.toString()); }
    public class_2561 method_5797() { return customName; }
    public boolean method_16914() { return customName != null; }
    public void setCustomName(class_2561 name) { customName = name; }

    /** The entity's own data, written on save and read on load; each kind declares its own. */
    public void method_5652(class_2487 nbt, class_7225.class_7874 registries) {}
    public void method_5749(class_2487 nbt, class_7225.class_7874 registries) {}

    public void discard() {
        removed = true;
        world.getEntities().remove(this);
    }
}
