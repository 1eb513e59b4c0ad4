// Stand-in of the host game's BlockPos (plain, not the game's code).
package net.minecraft;

public record class_2338(int x, int y, int z) {}
