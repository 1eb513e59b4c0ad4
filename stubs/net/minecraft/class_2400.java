// Stand-in of the host game's SimpleParticleType (plain, not the game's code).
package net.minecraft;

public record class_2400(String id) implements class_2394 {
    @Override public String toString() { return id; }
}
