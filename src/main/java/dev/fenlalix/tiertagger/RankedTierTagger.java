package dev.fenlalix.tiertagger;

import dev.fenlalix.tiertagger.api.PlayerTierProfile;
import dev.fenlalix.tiertagger.api.TierData;
import dev.fenlalix.tiertagger.cache.TierCache;
import dev.fenlalix.tiertagger.config.TierConfig;
import dev.fenlalix.tiertagger.screen.FenlaLixScreen;
import dev.fenlalix.tiertagger.util.TierIconLoader;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import net.minecraft.class_640;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RankedTierTagger implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("rankedtiertagger");

    private static final TierCache TIER_CACHE = new TierCache();
    /**
     * When each cached player was last asked for, so an entry older than cacheMinutes is dropped.
     */
    private static final Map<String, Long> ASKED_AT = new ConcurrentHashMap<>();
    private static TierConfig config;

    @Override
    public void onInitializeClient() {
        config = TierConfig.load();
        TierIconLoader.preloadAll();
        ClientTickEvents.END_CLIENT_TICK.register(RankedTierTagger::fetchTabListTiers);
    }

    public static TierConfig getConfig() { return config; }

    public static TierCache getTierCache() { return TIER_CACHE; }

    /**
     * A player not in the cache is marked empty at once, so he is asked for only once, then looked
     * up in the background. The empty entry stays when the database does not know him.
     */
    private static void fetchTabListTiers(class_310 client) {
        // There is no player list outside a world.
        if (!config.modEnabled || client.method_1562() == null) return;
        long now = System.currentTimeMillis();
        for (class_640 entry : client.method_1562().method_2880()) {
            String uuid = entry.method_2966().getId().toString();
            Long askedAt = ASKED_AT.get(uuid);
            if (askedAt != null && now - askedAt > config.cacheMinutes * 60_000L) TIER_CACHE.invalidate(uuid);
            if (TIER_CACHE.has(uuid)) continue;
            TIER_CACHE.putEmpty(uuid);
            ASKED_AT.put(uuid, now);

            String name = entry.method_2966().getName();
            CompletableFuture.runAsync(() -> Optional.ofNullable(FenlaLixScreen.searchSupabase(name)).orElse(List.of()).stream()
                    .filter(r -> r.name.equalsIgnoreCase(name))
                    .findFirst()
                    .ifPresent(r -> {
                        EnumMap<PlayerTierProfile.Gamemode, TierData> tiers = new EnumMap<>(PlayerTierProfile.Gamemode.class);
                        tiers.putAll(r.tiers);
                        TIER_CACHE.put(uuid, new PlayerTierProfile(tiers));
                    }));
        }
    }
}
