// Stand-in of the host game's TagKey (plain, not the game's code).
package net.minecraft;

public record class_6862(String id) {}
