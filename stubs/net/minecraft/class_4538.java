// Stand-in of the host game's WorldView (plain, not the game's code).
package net.minecraft;

public interface class_4538 {
    class_2680 method_8320(class_2338 pos);
}
