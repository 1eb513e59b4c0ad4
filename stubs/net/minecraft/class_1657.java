// Stand-in of the host game's PlayerEntity (plain, not the game's code): a name, abilities and a bed.
package net.minecraft;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1656 abilities = new class_1656();

    public class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    @Override public class_2561 method_5477() { return class_2561.literal(name); }
    public class_1656 method_31549() { return abilities; }
    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }
}
