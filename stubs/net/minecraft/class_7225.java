// Stand-in of the host game's RegistryWrapper (plain, not the game's code).
package net.minecraft;

public interface class_7225 {
    /** The registries handed to save and load. */
    interface class_7874 {}
}
