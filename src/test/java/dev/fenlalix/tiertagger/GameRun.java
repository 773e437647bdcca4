package dev.fenlalix.tiertagger;

import host.Game;
import host.TierDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The game stand-in started with the mod on a fresh config and an empty cache, keeping what it
 * prints. The search goes to the tier database stand-in, serving the sample rows on a free port.
 */
class GameRun {
    static final Path CONFIG = Path.of("config", "rankedtiertagger.json");

    static {
        try {
            int port = TierDatabase.start(0, Path.of(System.getProperty("basedir"), "stubs", "tiers.json")).getAddress().getPort();
            System.setProperty("rankedtiertagger.searchUrl", "http://127.0.0.1:" + port + "/tiers?name=ilike.");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Game game;

    GameRun() throws Exception {
        Files.deleteIfExists(CONFIG);
        RankedTierTagger.getTierCache().clear();
        game = new Game(new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the actions and gives what they printed. */
    String act(String... actions) throws InterruptedException {
        printed.reset();
        for (String action : actions) game.act(action);
        return printed.toString(StandardCharsets.UTF_8);
    }

    static String config() throws IOException { return Files.readString(CONFIG); }
}
