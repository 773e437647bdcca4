package dev.fenlalix.tiertagger;

import dev.fenlalix.tiertagger.cache.TierCache;
import dev.fenlalix.tiertagger.config.TierConfig;
import dev.fenlalix.tiertagger.util.TierIconLoader;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RankedTierTagger implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("rankedtiertagger");

    private static final TierCache TIER_CACHE = new TierCache();
    private static TierConfig config;

    @Override
    public void onInitializeClient() {
        config = TierConfig.load();
        TierIconLoader.preloadAll();
    }

    public static TierConfig getConfig() { return config; }

    public static TierCache getTierCache() { return TIER_CACHE; }
}
