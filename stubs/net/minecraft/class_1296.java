// Stand-in of the host game's PassiveEntity (plain, not the game's code): a breeding age in ticks that is
// negative for a baby and moves one tick toward 0 on each tick; growing up is given in seconds.
package net.minecraft;

public class class_1296 extends class_1314 {
    private int breedingAge;

    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) { super(type, world); }

    public int method_5618() { return breedingAge; }
    public void method_5614(int age) { breedingAge = age; }
    @Override public boolean method_6109() { return breedingAge < 0; }

    public void method_5620(int age, boolean overGrow) {
        if (breedingAge < 0) breedingAge = Math.min(0, breedingAge + age * 20);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (breedingAge < 0) breedingAge++;
        else if (breedingAge > 0) breedingAge--;
    }
}
