// Stand-in of the host game's ServerWorld (plain, not the game's code): the logical server's world.
package net.minecraft;

public class class_3218 extends class_1937 {
    public class_3218(long seed) { super(false, seed); }

    /** Returns the number of players the particles are sent to. */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
            double offsetX, double offsetY, double offsetZ, double speed) {
        getEvents().add("particle " + particle + " x" + count);
        return method_18456().size();
    }

    public void method_60511(class_1297 source, double x, double y, double z, class_6880<class_3414> sound,
            class_3419 category, float volume, float pitch) {
        getEvents().add("sound " + sound.value());
    }
}
