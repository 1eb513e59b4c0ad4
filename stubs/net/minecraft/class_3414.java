// Stand-in of the host game's SoundEvent (plain, not the game's code).
package net.minecraft;

public record class_3414(String id) {
    @Override public String toString() { return id; }
}
