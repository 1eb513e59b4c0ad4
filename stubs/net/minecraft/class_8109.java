// Stand-in of the host game's DamageSources (plain, not the game's code).
package net.minecraft;

public class class_8109 {
    public class_1282 method_48819(class_1297 source, class_1297 attacker) { return new class_1282("explosion", source, attacker); }
    public class_1282 method_48809() { return new class_1282("lightningBolt", null, null); }
}
