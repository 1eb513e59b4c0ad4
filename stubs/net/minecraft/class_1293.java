// Stand-in of the host game's StatusEffectInstance (plain, not the game's code).
package net.minecraft;

public record class_1293(class_6880<String> effect, int duration, int amplifier) {}
