// Stand-in of the host game's ItemStack (plain, not the game's code).
package net.minecraft;

public class class_1799 {
    final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() { return item == null || count <= 0; }
    public boolean method_31574(class_1792 item) { return !method_7960() && this.item == item; }
    public void method_7934(int amount) { count -= amount; }
    public int getCount() { return count; }
}
