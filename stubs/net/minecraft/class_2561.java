// Stand-in of the host game's Text (plain, not the game's code).
package net.minecraft;

public interface class_2561 {
    String getString();

    static class_2561 literal(String text) { return () -> text; }
}
