// Stand-in of the host game's World (plain, not the game's code): entities, blocks, and a plain list of
// the particles, sounds and entity statuses that the game would render (there is no renderer here).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class class_1937 implements class_4538 {
    final Random random;
    private final boolean client;
    private final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final List<String> events = new ArrayList<>();

    public class_1937(boolean client, long seed) {
        this.client = client;
        this.random = new Random(seed);
    }

    public boolean method_8608() { return client; }
    public List<class_1297> getEntities() { return entities; }
    public List<String> getEvents() { return events; }

    public boolean method_8649(class_1297 entity) {
        if (entities.contains(entity)) return false;
        return entities.add(entity);
    }

    public List<class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    /** Status 18 is the love/breeding status: the game shows hearts around the entity. */
    public void method_8421(class_1297 entity, byte status) {
        events.add("status " + status + (status == 18 ? " hearts " : " ") + entity.method_5477().getString());
    }

    public void method_8396(class_1297 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        events.add("sound " + sound);
    }

    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2680.AIR); }
    public void setBlockState(class_2338 pos, class_2680 state) { blocks.put(pos, state); }
}
