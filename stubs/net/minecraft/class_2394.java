// Stand-in of the host game's ParticleEffect (plain, not the game's code).
package net.minecraft;

public interface class_2394 {}
