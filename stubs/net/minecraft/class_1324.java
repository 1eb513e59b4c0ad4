// Stand-in of the host game's EntityAttributeInstance (plain, not the game's code): a base value.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) { this.baseValue = baseValue; }

    public void method_6192(double baseValue) { this.baseValue = baseValue; }
    public double getBaseValue() { return baseValue; }
}
