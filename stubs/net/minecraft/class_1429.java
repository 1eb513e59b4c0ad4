// Stand-in of the host game's AnimalEntity (plain, not the game's code): love ticks.
package net.minecraft;

public class class_1429 extends class_1296 {
    private int loveTicks;

    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }

    public void method_6480(class_1657 player) { loveTicks = 600; }
    public boolean method_6479() { return loveTicks > 0; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (loveTicks > 0) loveTicks--;
    }
}
