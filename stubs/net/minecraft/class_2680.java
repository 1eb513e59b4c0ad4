// Stand-in of the host game's BlockState (plain, not the game's code): a block name and its tags.
package net.minecraft;

import java.util.Set;

public final class class_2680 {
    public static final class_2680 AIR = new class_2680("air");

    private final String block;
    private final Set<class_6862> tags;

    public class_2680(String block, class_6862... tags) {
        this.block = block;
        this.tags = Set.of(tags);
    }

    public boolean method_26164(class_6862 tag) { return tags.contains(tag); }

    @Override public String toString() { return block; }
}
