// Stand-in of the host game's NbtCompound (plain, not the game's code): a map whose getters return
// Optional, empty when the key is missing or holds another type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    private final Map<String, Object> values = new HashMap<>();

    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public boolean method_10545(String key) { return values.containsKey(key); }
    public Optional<Boolean> method_10577(String key) { return get(key, Boolean.class); }
    public Optional<String> method_10558(String key) { return get(key, String.class); }
    public Optional<Integer> method_10550(String key) { return get(key, Integer.class); }

    private <T> Optional<T> get(String key, Class<T> type) {
        return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
    }

    @Override public String toString() { return values.toString(); }
}
