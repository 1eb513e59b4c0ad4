// Stand-in of the host game's PlayerAbilities (plain, not the game's code).
package net.minecraft;

public class class_1656 {
    /** Creative mode: items are not used up. */
    public boolean field_7477;
}
