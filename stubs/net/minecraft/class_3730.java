// Stand-in of the host game's SpawnReason (plain, not the game's code).
package net.minecraft;

public enum class_3730 { field_16462 }
