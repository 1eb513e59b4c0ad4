// Stand-in of the host game's GoalSelector (plain, not the game's code). Each tick: running goals that
// should not continue stop; then, in priority order (lower number first), a goal that can start starts
// unless a running goal of the same or higher priority holds one of its controls (a running goal of
// lower priority that holds one is stopped); then every running goal ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1355 {
    private record Entry(int priority, class_1352 goal) {}

    private final List<Entry> entries = new ArrayList<>();
    private final Set<class_1352> running = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : entries) {
            if (running.contains(e.goal) && !e.goal.method_6266()) stop(e.goal);
        }
        for (Entry e : entries) {
            if (running.contains(e.goal) || blocked(e) || !e.goal.method_6264()) continue;
            for (Entry other : entries) {
                if (other.priority > e.priority && running.contains(other.goal) && other.goal.sharesControl(e.goal)) stop(other.goal);
            }
            running.add(e.goal);
            e.goal.method_6269();
        }
        for (Entry e : entries) {
            if (running.contains(e.goal)) e.goal.method_6268();
        }
    }

    private boolean blocked(Entry e) {
        for (Entry other : entries) {
            if (other != e && other.priority <= e.priority && running.contains(other.goal) && other.goal.sharesControl(e.goal)) return true;
        }
        return false;
    }

    private void stop(class_1352 goal) {
        running.remove(goal);
        goal.method_6270();
    }
}
