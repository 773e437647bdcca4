/*
 * A settings and player-lookup screen. The left panel holds toggles that write into the shared
 * TierConfig and save it on each click, per-gamemode buttons, a cache-clear button and Back. The
 * right panel searches players: doSearch runs searchSupabase on a background future, parseResults
 * groups the JSON rows into SearchResult objects, and the list is applied through
 * class_310.method_1551().execute. searchId discards stale responses, and the render code reads
 * results, isLoading and statusMsg as doSearch and Clear Cache set them. method_25426 and the
 * render code compute widget positions with the same constants and formulas.
 */
package dev.fenlalix.tiertagger.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.fenlalix.tiertagger.RankedTierTagger;
import dev.fenlalix.tiertagger.api.PlayerTierProfile.Gamemode;
import dev.fenlalix.tiertagger.api.TierData;
import dev.fenlalix.tiertagger.config.TierConfig;
import dev.fenlalix.tiertagger.util.TierIconLoader;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class FenlaLixScreen extends class_437 {

    /**
     * Read once when the class loads; searchSupabase appends the encoded query directly to it.
     */
    private static final String SB_URL = System.getProperty("rankedtiertagger.searchUrl", "");
    private static final String SB_KEY = "";
    /**
     * One client is shared by every search; this 10 second limit covers connecting, and each
     * request sets its own 10 second timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10)).build();

    /**
     * LEFT_W splits the screen into the settings panel and the results table; scrolling and
     * hovering both test the mouse x against it.
     */
    private static final int LEFT_W  = 220;
    private static final int PAD     = 10;
    private static final int BTN_H   = 20;
    private static final int BTN_GAP = 4;
    private static final int ICON_SZ = 10;
    private static final int ROW_H   = 16;

    private static final int BG        = 0xFF1A1A2E;
    private static final int PANEL_BG  = 0xFF16213E;
    private static final int DIVIDER   = 0xFF0F3460;
    private static final int ROW_EVEN  = 0xFF12152A;
    private static final int ROW_ODD   = 0xFF0D1022;
    private static final int ROW_HOV   = 0xFF1E2140;
    private static final int TEXT_MAIN = 0xFFE8EAF0;
    private static final int TEXT_DIM  = 0xFF5A5F7A;

    /**
     * MODE_KEYS, MODE_LABELS and MODE_ICON_CHARS are parallel arrays indexed together, so they
     * must keep the same length and order; the keys are also the strings gamemodeFromSite accepts.
     */
    private static final String[] MODE_KEYS   = {
            "nethpot","diapot","mace","sword","axe","smp","uhc","crystal"
    };
    private static final String[] MODE_LABELS = {
            "Nethpot", "Diapot", "Mace", "Sword", "Axe", "SMP", "UHC", "Crystal"
    };
    private static final char[] MODE_ICON_CHARS = {
            '\uE001', '\uE002', '\uE003', '\uE004', '\uE005', '\uE006', '\uE007', '\uE008'
    };

    private final class_437 parent;
    private final TierConfig config;
    private class_342 searchField;

    private final List<SearchResult> results = new ArrayList<>();
    private String statusMsg = "";
    private boolean isLoading = false;
    /**
     * Index of the first result drawn, counted in results rather than in pixels or rows.
     */
    private int scrollOffset = 0;
    private int hoveredResult = -1;
    /**
     * Incremented on every search; a finished request applies its rows only if its captured id
     * still matches, so a slow earlier search cannot overwrite a newer one.
     */
    private int searchId = 0;
    /**
     * Set in method_25426 and reused by method_25394 to place each mode button's icon.
     */
    private int modeButtonsY = 0;

    /**
     * Every toggle edits the config instance returned by RankedTierTagger.getConfig(); tier icons
     * are loaded here, before the first render.
     */
    public FenlaLixScreen(class_437 parent) {
        super(class_2561.method_43470("FenlaLix"));
        this.parent = parent;
        this.config = RankedTierTagger.getConfig();
        TierIconLoader.loadAll();
    }

    /**
     * Builds widgets top to bottom, adding one button height plus a gap per row. With PAD 10 the
     * toggles sit at y 10, 34, 58 and 86, so modeButtonsY is 110 and Clear Cache lands at 210;
     * Back is pinned to the bottom edge.
     */
    @Override
    protected void method_25426() {
        super.method_25426();

        int lx = PAD;
        int ly = PAD;
        int lw = LEFT_W - PAD * 2;

        addToggle(lx, ly, lw, "Mod Enabled", config.modEnabled, v -> { config.modEnabled = v; config.save(); });
        ly += BTN_H + BTN_GAP;

        addToggle(lx, ly, lw, "Show Icons", config.showIcons, v -> { config.showIcons = v; config.save(); });
        ly += BTN_H + BTN_GAP;

        addToggle(lx, ly, lw, "Show in Tab List", config.showInTabList, v -> { config.showInTabList = v; config.save(); });
        ly += BTN_H + BTN_GAP + 4;

        // Turning this on adds every key and turning it off empties the set; each per-mode
        // button's label was computed from enabledModes when it was built, and method_41843 is
        // called right after the change.
        addToggle(lx, ly, lw, "Show: All Gamemodes", config.showAllModes, v -> {
            config.showAllModes = v;
            if (v) config.enabledModes.addAll(Arrays.asList(MODE_KEYS));
            else   config.enabledModes.clear();
            config.save();
            method_41843();
        });
        ly += BTN_H + BTN_GAP;

        modeButtonsY = ly;
        // With lw 200 each half-width button is 98 px; index i goes to column i % 2 and row i / 2,
        // so mode 3 sits at x 112 on the second row.
        int halfW = (lw - BTN_GAP) / 2;
        for (int i = 0; i < MODE_KEYS.length; i++) {
            String key   = MODE_KEYS[i];
            String label = MODE_LABELS[i];
            int    mx    = lx + (i % 2) * (halfW + BTN_GAP);
            int    my    = ly + (i / 2) * (BTN_H + BTN_GAP);
            boolean on   = config.enabledModes.contains(key);
            method_37063(class_4185.method_46430(
                    class_2561.method_43470("  " + label + ": " + (on ? "" : "OFF")),
                    b -> {
                        // The state is read from enabledModes on each click rather than captured,
                        // and showAllModes becomes true only when all eight keys are present.
                        boolean nowOn = config.enabledModes.contains(key);
                        if (nowOn) config.enabledModes.remove(key);
                        else       config.enabledModes.add(key);
                        config.showAllModes = config.enabledModes.size() == MODE_KEYS.length;
                        config.save();
                        b.method_25355(class_2561.method_43470("  " + label + ": " + (config.enabledModes.contains(key) ? "" : "OFF")));
                    }
            ).method_46434(mx, my, halfW, BTN_H).method_46431());
        }
        // (8 + 1) / 2 rounds up to four rows, and the extra 4 px leaves a gap before Clear Cache.
        ly += ((MODE_KEYS.length + 1) / 2) * (BTN_H + BTN_GAP) + 4;

        // Clears the global tier cache along with the local results and search text; statusMsg
        // then shows because results is empty.
        method_37063(class_4185.method_46430(class_2561.method_43470("Clear Cache"), btn -> {
            RankedTierTagger.getTierCache().clear();
            results.clear(); statusMsg = "Cache cleared!";
            if (searchField != null) searchField.method_1852("");
        }).method_46434(lx, ly, lw, BTN_H).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> method_25419())
                .method_46434(lx, field_22790 - PAD - BTN_H, lw, BTN_H).method_46431());

        // The field gets the right panel width minus 70, leaving a 5 px gap before the 65 px
        // Search button at the right edge.
        int rx = LEFT_W + PAD;
        int rw = field_22789 - rx - PAD;
        searchField = new class_342(field_22793, rx, PAD, rw - 70, BTN_H, class_2561.method_43470("Search player..."));
        searchField.method_1880(32);
        searchField.method_47404(class_2561.method_43470("Search player..."));
        method_25429(searchField);
        method_48265(searchField);

        method_37063(class_4185.method_46430(class_2561.method_43470("Search"), btn -> doSearch())
                .method_46434(rx + rw - 65, PAD, 65, BTN_H).method_46431());
    }

    /**
     * The one-element array gives the click handler mutable state, because a lambda can only
     * capture effectively final locals; it is flipped before cb receives it, so the label and the
     * callback agree.
     */
    private void addToggle(int x, int y, int w, String label, boolean init, Consumer<Boolean> cb) {
        boolean[] s = {init};
        method_37063(class_4185.method_46430(class_2561.method_43470(label + ": " + (s[0] ? "" : "OFF")), b -> {
            s[0] = !s[0]; cb.accept(s[0]);
            b.method_25355(class_2561.method_43470(label + ": " + (s[0] ? "" : "OFF")));
        }).method_46434(x, y, w, BTN_H).method_46431());
    }

    /**
     * Does nothing when icons are off or TierIconLoader has no icon for the key.
     */
    private void drawIcon(class_332 g, String modeKey, int x, int y) {
        if (!config.showIcons) return;
        class_2960 icon = TierIconLoader.getIcon(modeKey);
        if (icon == null) return;
        g.method_70845(icon, x, y, 0, 0, ICON_SZ, ICON_SZ, ICON_SZ, ICON_SZ);
    }

    /**
     * Scrolls only over the right panel, one result per unit of vertical scroll, clamped to
     * 0..size-1: with five results, offset 4 and a step of -1, 4 - (-1) = 5 is clamped back to 4.
     * It always returns true.
     */
    @Override
    public boolean method_25401(double mx, double my, double sx, double sy) {
        if (mx > LEFT_W) {
            int max = Math.max(0, results.size() - 1);
            scrollOffset = (int) Math.max(0, Math.min(max, scrollOffset - sy));
        }
        return true;
    }

    /**
     * With PAD 10 and BTN_H 20 the table starts at y 58, below the search row and the 14 px header
     * strip; on a 240 px tall screen visibleRows is (230 - 58) / 16 = 10, and it is never less
     * than 1.
     */
    private int tableTop()    { return PAD + BTN_H + 28; }
    private int tableBottom() { return field_22790 - PAD; }
    private int visibleRows() { return Math.max(1, (tableBottom() - tableTop()) / ROW_H); }

    /**
     * Draws in layers: backgrounds, mode icons, header, widgets, search field, table, then one
     * status line. The loading text wins; otherwise statusMsg shows only when there are no
     * results, and the prompt shows when both are empty.
     */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_25294(0, 0, field_22789, field_22790, BG);
        g.method_25294(0, 0, LEFT_W, field_22790, PANEL_BG);
        g.method_25294(LEFT_W, 0, LEFT_W + 1, field_22790, DIVIDER);

        if (config.showIcons) {
            int lx = PAD, lw = LEFT_W - PAD * 2;
            int halfW = (lw - BTN_GAP) / 2;
            // Repeats the column and row formula from method_25426 with modeButtonsY and places
            // each icon 3 px into its button, vertically centred; a change to the button layout
            // must be made here too.
            for (int i = 0; i < MODE_KEYS.length; i++) {
                int bx = lx + (i % 2) * (halfW + BTN_GAP);
                int by = modeButtonsY + (i / 2) * (BTN_H + BTN_GAP);
                drawIcon(g, MODE_KEYS[i], bx + 3, by + BTN_H / 2 - ICON_SZ / 2);
            }
        }

        int rx = LEFT_W + PAD;
        int tt = tableTop();
        g.method_25294(LEFT_W + 1, tt - 14, field_22789, tt - 1, 0xFF0F1A30);
        g.method_51433(field_22793, "PLAYER / TIERS", rx, tt - 11, TEXT_DIM, false);

        super.method_25394(g, mouseX, mouseY, delta);
        if (searchField != null) searchField.method_25394(g, mouseX, mouseY, delta);

        renderTable(g, mouseX, mouseY);

        if (isLoading)
            g.method_51433(field_22793, "Searching...", rx, tt, 0xFFFFDD00, false);
        else if (!statusMsg.isEmpty() && results.isEmpty())
            g.method_51433(field_22793, statusMsg, rx, tt, 0xFFFF6B6B, false);
        else if (results.isEmpty() && !isLoading && statusMsg.isEmpty())
            g.method_51433(field_22793, "Type a name and press Search", rx, tt + 10, TEXT_DIM, false);
    }

    private void renderTable(class_332 g, int mouseX, int mouseY) {
        int rx  = LEFT_W + PAD;
        int tt  = tableTop();
        int tb  = tableBottom();
        if (results.isEmpty()) return;

        hoveredResult = -1;

        // method_44379 gets the table rectangle before the rows and method_44380 follows the loop,
        // so the pair stays around all row drawing; the result count is drawn after the pair.
        g.method_44379(LEFT_W + 1, tt, field_22789, tb);

        // Each result takes a name row, one row per ranked gamemode, then a small gap
        int y = tt;
        // Blocks are added only while the next row fits above tb; starting at y 58, a player with
        // two tiers moves the next block to 58 + 16 + 32 + 4 = 110.
        for (int i = scrollOffset; i < results.size() && y + ROW_H <= tb; i++) {
            SearchResult r = results.get(i);
            // The hover area spans the name row and all tier rows, cut off at the table bottom;
            // only the name row gets a background fill.
            if (mouseX > LEFT_W && mouseY >= y && mouseY < Math.min(tb, y + (r.tiers.size() + 1) * ROW_H)) hoveredResult = i;

            g.method_25294(LEFT_W + 1, y, field_22789, y + ROW_H - 1,
                    hoveredResult == i ? ROW_HOV : (i % 2 == 0 ? ROW_EVEN : ROW_ODD));

            g.method_51433(field_22793, r.name, rx, y + 4, TEXT_MAIN, false);
            y += ROW_H;

            // Tiers are listed in MODE_KEYS order, not server order; modes this player lacks use
            // no row.
            for (int mi = 0; mi < MODE_KEYS.length && y + ROW_H <= tb; mi++) {
                Gamemode gm = gamemodeFromKey(MODE_KEYS[mi]);
                if (gm == null || !r.tiers.containsKey(gm)) continue;
                TierData data = r.tiers.get(gm);

                int tierColor = tierColor(data);
                String tierStr  = data.getShortLabel();
                String modeLabel = MODE_LABELS[mi];

                int tx = rx + 8;
                int txy = y + 4;
                if (config.showIcons) {
                    // The glyph is drawn first, and the cursor moves past its measured width plus
                    // 4 px; the label and then the tier string follow the same way.
                    g.method_51433(field_22793, String.valueOf(MODE_ICON_CHARS[mi]), tx, txy, 0xFFFFFFFF, false);
                    tx += field_22793.method_1727(String.valueOf(MODE_ICON_CHARS[mi])) + 4;
                }
                g.method_51433(field_22793, modeLabel + ":", tx, txy, TEXT_DIM, false);
                tx += field_22793.method_1727(modeLabel + ":") + 4;
                g.method_51433(field_22793, tierStr, tx, txy, tierColor, false);
                y += ROW_H;
            }
            y += 4;
        }
        g.method_44380();

        // visibleRows counts single rows, not results. With totalH 172, 10 visible rows and 20
        // results the bar is max(20, 1720 / 20) = 86 px; at scrollOffset 19 its top is 58 + 86 *
        // 19 / 19 = 144, so its bottom sits on tb 230.
        if (results.size() > visibleRows()) {
            int totalH = tb - tt;
            int barH   = Math.max(20, totalH * visibleRows() / results.size());
            int barY   = tt + (totalH - barH) * scrollOffset / Math.max(1, results.size() - 1);
            g.method_25294(field_22789 - 4, tt, field_22789 - 1, tb, 0x22FFFFFF);
            g.method_25294(field_22789 - 4, barY, field_22789 - 1, barY + barH, 0xAABB86FC);
        }

        g.method_51433(field_22793, results.size() + " result" + (results.size() == 1 ? "" : "s"),
                rx, tb - 12, TEXT_DIM, false);
    }

    /**
     * Ignores blank input and clears old results and scrolling before starting. supplyAsync with
     * no executor runs searchSupabase on the common pool.
     */
    private void doSearch() {
        if (searchField == null) return;
        String query = searchField.method_1882().trim();
        if (query.isBlank()) return;
        results.clear(); isLoading = true; statusMsg = "";
        scrollOffset = 0;
        int id = ++searchId;

        CompletableFuture.supplyAsync(() -> searchSupabase(query))
                .thenAccept(rows -> class_310.method_1551().execute(() -> {
                    if (id != searchId) return;
                    isLoading = false;
                    if (rows != null) results.addAll(rows);
                    // Null means the request failed; an empty list means no usable row came back.
                    statusMsg = rows == null ? "Search failed" : results.isEmpty() ? "This player is not tested in FenlaLix" : "";
                }));
    }

    // null when the search fails, so a failure is not taken for an untested player
    public static List<SearchResult> searchSupabase(String query) {
        // A literal * and the select, order and limit parameters follow the encoded query, so the
        // request asks for up to 500 rows ordered by name. Any exception, including a malformed
        // URI, is logged and yields null, the same as a non-200 status.
        try {
            String enc = URLEncoder.encode(query, StandardCharsets.UTF_8);
            String url = SB_URL + enc + "*&select=name,mode,tier,region&order=name.asc&limit=500";
            HttpRequest req = HttpRequest.newBuilder()
                    .uri(URI.create(url)).timeout(Duration.ofSeconds(10))
                    .header("apikey", SB_KEY)
                    .header("Authorization", "")
                    .header("Accept", "application/json")
                    .header("User-Agent", "RankedTierTagger/1.0")
                    .GET().build();
            HttpResponse<String> resp = HTTP.send(req, HttpResponse.BodyHandlers.ofString());
            if (resp.statusCode() != 200) return null;
            return parseResults(resp.body());
        } catch (Exception e) {
            RankedTierTagger.LOGGER.warn("[Search] {}", e.getMessage());
            return null;
        }
    }

    /**
     * Groups rows into one SearchResult per name in a LinkedHashMap, keeping first-seen order.
     * Rows missing a field are skipped. The player is created before mode and tier are checked, so
     * one with only unrecognised values still appears, and a repeated mode keeps the last tier.
     * Example: {name A, mode Mace, tier ht2} and {name A, mode sword, tier LT3} give one player A
     * with MACE tier 2 position 0 and SWORD tier 3 position 1.
     */
    private static List<SearchResult> parseResults(String json) {
        try {
            JsonArray rows = JsonParser.parseString(json).getAsJsonArray();
            Map<String, SearchResult> byName = new LinkedHashMap<>();
            for (JsonElement el : rows) {
                JsonObject row = el.getAsJsonObject();
                String name = row.has("name") ? row.get("name").getAsString() : null;
                String mode = row.has("mode") ? row.get("mode").getAsString() : null;
                String tier = row.has("tier") ? row.get("tier").getAsString() : null;
                if (name == null || mode == null || tier == null) continue;
                SearchResult sr = byName.computeIfAbsent(name, SearchResult::new);
                Gamemode gm = gamemodeFromSite(mode);
                TierData td = parseTierString(tier);
                if (gm != null && td != null) sr.tiers.put(gm, td);
            }
            return new ArrayList<>(byName.values());
        } catch (Exception e) {
            RankedTierTagger.LOGGER.warn("[Parse] {}", e.getMessage());
            return List.of();
        }
    }

    /**
     * Matches without regard to case; any other name yields null, and callers then skip that mode.
     */
    private static Gamemode gamemodeFromSite(String m) {
        return switch (m.toLowerCase()) {
            case "nethpot" -> Gamemode.NETHPOT;
            case "diapot"  -> Gamemode.DIAPOT;
            case "mace"    -> Gamemode.MACE;
            case "sword"   -> Gamemode.SWORD;
            case "axe"     -> Gamemode.AXE;
            case "smp"     -> Gamemode.SMP;
            case "uhc"     -> Gamemode.UHC;
            case "crystal" -> Gamemode.CRYSTAL;
            default        -> null;
        };
    }

    private Gamemode gamemodeFromKey(String k) { return gamemodeFromSite(k); }

    /**
     * Accepts HT or LT followed by a tier from 1 to 5, in any case; HT gives position 0 and LT
     * gives 1. "lt4" becomes tier 4 at position 1, while "HT6", "XT2" and "HT" return null.
     */
    private static TierData parseTierString(String s) {
        if (s == null || s.length() < 3) return null;
        String u = s.toUpperCase().trim();
        try {
            int pos = u.startsWith("HT") ? 0 : u.startsWith("LT") ? 1 : -1;
            if (pos == -1) return null;
            int t = Integer.parseInt(u.substring(2));
            if (t < 1 || t > 5) return null;
            return new TierData(t, pos, false);
        } catch (NumberFormatException e) { return null; }
    }

    /**
     * Tiers 1 to 5 each get a fixed colour, and anything else gets TEXT_MAIN.
     */
    private int tierColor(TierData d) {
        return switch (d.tier()) {
            case 1 -> 0xFFF5C842;
            case 2 -> 0xFFCF6679;
            case 3 -> 0xFFBB86FC;
            case 4 -> 0xFF6699FF;
            case 5 -> 0xFF4CAF82;
            default -> TEXT_MAIN;
        };
    }

    /**
     * Returns to the opening screen by passing parent to field_22787.method_1507.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
    @Override public boolean method_25421() { return false; }

    /**
     * Holds one player's name and tiers, keyed by Gamemode in first-parsed order.
     */
    public static class SearchResult {
        public final String name;
        public final Map<Gamemode, TierData> tiers = new LinkedHashMap<>();
        SearchResult(String n) { name = n; }
    }
}
