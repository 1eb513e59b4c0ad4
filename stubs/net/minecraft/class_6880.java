// Stand-in of the host game's RegistryEntry (plain, not the game's code): a named registered value.
package net.minecraft;

public interface class_6880<T> {
    T value();

    /** A reference entry: the value under its registry id. */
    record class_6883<T>(String id, T value) implements class_6880<T> {
        @Override public String toString() { return id; }
    }
}
