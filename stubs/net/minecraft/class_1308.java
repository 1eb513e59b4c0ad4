// Stand-in of the host game's MobEntity (plain, not the game's code): goal and target selectors run on
// each tick, then the navigation takes its step.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private final class_1333 lookControl = new class_1333(this);
    private class_1309 target;
    private boolean persistent;

    public class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {}

    @Override
    public void method_5773() {
        super.method_5773();
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.PASS; }
    public void method_5980(class_1309 target) { this.target = target; }
    public class_1309 method_5968() { return target; }
    public void method_5971() { persistent = true; }
    public boolean isPersistent() { return persistent; }
    public class_1408 method_5942() { return navigation; }
    public class_1333 method_5988() { return lookControl; }
    public int method_5986() { return 40; }
}
