// Stand-in of the host game's ItemConvertible (plain, not the game's code).
package net.minecraft;

public interface class_1935 {}
