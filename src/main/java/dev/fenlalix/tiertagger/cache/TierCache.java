/*
 * Keeps tier profiles keyed by player UUID string in a ConcurrentHashMap, so callers on several
 * threads need no extra locking. putEmpty records a lookup that produced no tiers, so has() is
 * true for that key while getOptional() can still yield empty.
 */
package dev.fenlalix.tiertagger.cache;

import dev.fenlalix.tiertagger.api.PlayerTierProfile;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class TierCache {
    private final Map<String, PlayerTierProfile> cache = new ConcurrentHashMap<>();

    public void put(String uuid, PlayerTierProfile profile) { cache.put(uuid, profile); }
    public void putEmpty(String uuid) { cache.put(uuid, new PlayerTierProfile(new EnumMap<>(PlayerTierProfile.Gamemode.class))); }
    public boolean has(String uuid) { return cache.containsKey(uuid); }
    public PlayerTierProfile get(String uuid) { return cache.get(uuid); }
    /**
     * Absent keys and profiles whose isEmpty() is true both come back as Optional.empty().
     */
    public Optional<PlayerTierProfile> getOptional(String uuid) {
        PlayerTierProfile p = cache.get(uuid);
        if (p == null || p.isEmpty()) return Optional.empty();
        return Optional.of(p);
    }
    public void invalidate(String uuid) { cache.remove(uuid); }
    public void clear() { cache.clear(); }
    public int size() { return cache.size(); }
}
