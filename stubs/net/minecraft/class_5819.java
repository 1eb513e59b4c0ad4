// Stand-in of the host game's Random (plain, not the game's code): a seedable java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    public class_5819(long seed) { random = new Random(seed); }

    public void setSeed(long seed) { random.setSeed(seed); }
    /** A float in [0, 1). */
    public float method_43057() { return random.nextFloat(); }
    public int method_43048(int bound) { return random.nextInt(bound); }
}
