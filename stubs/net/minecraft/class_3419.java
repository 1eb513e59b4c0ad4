// Stand-in of the host game's SoundCategory (plain, not the game's code).
package net.minecraft;

public enum class_3419 { HOSTILE, NEUTRAL }
