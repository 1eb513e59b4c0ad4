// Stand-in of the host game's Hand (plain, not the game's code).
package net.minecraft;

public enum class_1268 { field_5808, OFF_HAND }
