// Stand-in of the host game's LivingEntity (plain, not the game's code): health, hands, attributes,
// status effects, sleeping, and the last living attacker with the age of its hit.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Max health is a field, not the max health attribute, so setting that attribute changes nothing
 * here.
 */
public class class_1309 extends class_1297 {
    private final Map<class_6880<Double>, class_1324> attributes = new HashMap<>();
    private final List<class_1293> effects = new ArrayList<>();
    protected float maxHealth = 20.0F;
    protected float health = 20.0F;
    protected boolean sleeping;
    private class_1799 mainHand = new class_1799(null, 0);
    private class_1799 offHand = new class_1799(null, 0);
    private class_1309 attacker;
    private int lastAttackedTime;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }
    public float method_6032() { return health; }
    public float method_6063() { return maxHealth; }
    public void method_6025(float amount) { if (method_5805()) health = Math.min(maxHealth, health + amount); }
    public boolean method_6113() { return sleeping; }
    public boolean method_6109() { return false; }
    public class_1309 method_6065() { return attacker; }
    public int method_6117() { return lastAttackedTime; }

    /**
     * No armor or hurt cooldown here, unlike the game.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || amount <= 0) return false;
        health = Math.max(0, health - amount);
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
            lastAttackedTime = age;
        }
        return true;
    }

    public class_1324 method_5996(class_6880<Double> attribute) {
        return attributes.computeIfAbsent(attribute, a -> new class_1324(a.value()));
    }

    /**
     * Appends each effect, where the game merges a repeat.
     */
    public boolean method_6092(class_1293 effect) { return effects.add(effect); }
    public List<class_1293> getStatusEffects() { return effects; }

    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }
    public class_1799 method_6047() { return mainHand; }
    public class_1799 method_6079() { return offHand; }
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) mainHand = stack; else offHand = stack;
    }
}
