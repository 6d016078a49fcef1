/*
 * Runs a scripted single-player session from start to finish and prints what each step reads back.
 * It covers the config file, item durability, prom levels and caps as the client sees them, damage
 * scaling, the crystalline flower's level gate, the power badges on the inventory screen and the
 * queued rich presence. It builds its own scene: the prom category, two campaign advancements, and
 * a server player and the client sharing one world. The steps must run in order, because the
 * experience, grants and tick counts from each step carry into the next through the shared
 * SkillsMod instance, the static client and the presence queue.
 */
import com.sunekaer.sdrp.SDRP;
import com.sunekaer.sdrp.discord.State;

import garbevan.prominent_talents.config.Config;
import garbevan.prominent_talents.util.TalentTree;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.Knot;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_161;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1320;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_490;
import net.minecraft.class_5134;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;

/**
 * Does the game's part: starts it through the loader stand-in, then plays a short single-player
 * session and prints what it reads back.
 */
public class Example {
    /**
     * This is the same key TalentTree reads, so experience set under it is the experience the
     * level code works from.
     */
    private static final class_2960 PROM = new class_2960("puffish_skills", "prom");
    private static final class_310 CLIENT = class_310.method_1551();

    public static void main(String[] args) throws Exception {
        // This runs before anything else, because the next line reads the config file from disk.
        Knot.startGame();
        System.out.println("== Config written to " + Config.getFile() + "\n" + Files.readString(Path.of(Config.getFile())));

        // Both stacks take the same 45 points through method_7970: one is built as a class_1738
        // with a maximum of 200, the other as a plain class_1792 with 250. The printed damage
        // shows how each kind takes the same hit.
        class_1799 armor = new class_1799(new class_1738(new class_1792.class_1793().method_7895(200)));
        class_1799 sword = new class_1799(new class_1792(new class_1792.class_1793().method_7895(250)));
        armor.method_7970(45, null, null);
        sword.method_7970(45, null, null);
        System.out.println("== Durability: armor damaged by 45 takes " + armor.damage + ", a sword takes " + sword.damage);

        // The prom category and the campaign's advancements, as the data packs define them.
        SkillsMod skills = SkillsMod.getInstance();
        // The category has 100 levels, and level n costs 100 + 10n, so reaching level 10 takes
        // 1450 and reaching level 50 takes 17250. It must be registered before any setExperience
        // call.
        skills.categories.put(PROM, new SkillsMod.Category(100, level -> 100 + 10 * level));
        MinecraftServer server = new MinecraftServer();
        // Both advancements are registered so grant can look them up. Under the default limits the
        // cap is 10 until prominent:level_10 is completed, then 50.
        server.method_3851().advancements.put(new class_2960("prominent:level_10"), new class_161());
        server.method_3851().advancements.put(new class_2960("prominent:level_50"), new class_161());
        class_638 overworld = world("overworld");
        class_3222 player = new class_3222(server);
        // The player and the client share one world object, and method_1481 then joins it, which
        // also clears the client's level state.
        player.world = overworld;
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1724.world = overworld;
        CLIENT.method_1481(overworld);

        System.out.println("== Levels");
        // 1000000 is far above what the cap of 10 allows, so the stored value comes back clamped
        // to 1450 and the client shows level 10, held by the campaign.
        skills.setExperience(player, PROM, 1_000_000);
        System.out.println("prom experience set to 1000000, stored " + skills.getExperience(player, PROM) + "; " + clientLevel());
        // Completing the advancement alone changes nothing on the client. The cap of 50 arrives on
        // the twentieth tick, when the player's age is a multiple of 20.
        grant(player, "prominent:level_10");
        for (int tick = 0; tick < 20; tick++) {
            player.method_5773();
        }
        System.out.println("level_10 granted, 20 server ticks: " + clientLevel());
        // 1450 + 2500 = 3950. Levels 0 to 19 cost 3900, so the client shows level 20 with 50 of
        // its 300 in hand.
        skills.setExperience(player, PROM, skills.getExperience(player, PROM) + 2500);
        System.out.println("2500 more experience: " + clientLevel());
        class_332 context = new class_332();
        new class_490().method_25394(context, 20, -10, 0);
        // The mouse at (20, -10) lies over the level badge, so the tooltip is filled. Draw index 5
        // is the badge's text.
        System.out.println("inventory screen, mouse on the level badge: badge text '" + context.drawn.get(5).what()
                + "', tooltip " + context.tooltip);

        float health = player.health;
        // Two equal hits land, one from a class_1297 and one from another server player. Mob
        // damage is scaled by the player's level and player damage is not, so the second line
        // prints 4.00.
        player.method_5643(new class_1282(new class_1297()), 4);
        System.out.printf("a mob hits for 4: %.2f health lost%n", health - player.health);
        health = player.health;
        player.method_5643(new class_1282(new class_3222(server)), 4);
        System.out.printf("a player hits for 4: %.2f health lost%n", health - player.health);

        class_2338 flowerPos = new class_2338(0, 64, 0);
        overworld.blocks.put(flowerPos, new class_2680(new class_2248("block.the_bumblezone.crystalline_flower")));
        // At level 20 the flower, which needs level 65, is refused with FAIL and a red message.
        System.out.println("crystalline flower at level " + TalentTree.getServerPlayerLevel(player) + ": " + useFlower(player, flowerPos)
                + ", message '" + player.lastMessage + "'" + (((class_5250) player.lastMessage).style().formatting() == class_124.field_1061 ? " in red" : ""));
        grant(player, "prominent:level_50");
        // 3950 + 30000 = 33950, which is past the 27300 that level 65 takes, so the second use
        // goes through.
        skills.setExperience(player, PROM, skills.getExperience(player, PROM) + 30000);
        System.out.println("level_50 granted, 30000 more experience, crystalline flower at level "
                + TalentTree.getServerPlayerLevel(player) + ": " + useFlower(player, flowerPos));

        System.out.println("== Power level");
        // Registering the fire spell power attribute lets the client player hold a value for it.
        // The four lines below set attack damage, attack speed, armor and toughness, in the order
        // GameTest.setAttributes uses.
        class_1320 fire = class_2378.method_10230(class_7923.field_41190, new class_2960("spell_power", "fire"), new class_1320());
        CLIENT.field_1724.method_5996(class_5134.field_23721).value = 9;
        CLIENT.field_1724.method_5996(class_5134.field_23723).value = 1.6;
        CLIENT.field_1724.method_5996(class_5134.field_23724).value = 15;
        CLIENT.field_1724.method_5996(class_5134.field_23725).value = 4;
        CLIENT.field_1724.method_5996(fire).value = 6;
        // Before the 38th client tick the cached power badge still reads 0. From that tick on it
        // shows the level worked out from these attributes.
        System.out.println("before the 38th client tick: " + powerBadges());
        for (int tick = 0; tick < 38; tick++) {
            CLIENT.field_1724.method_5773();
        }
        System.out.println("after the 38th client tick: " + powerBadges());

        System.out.println("== Rich presence");
        // The count starts at 38 so the client reaches exactly 200 ticks, the tick on which a
        // presence is queued.
        for (int tick = 38; tick < 200; tick++) {
            CLIENT.field_1724.method_5773();
        }
        System.out.println("200 client ticks in the overworld: " + SDRP.RP_CLIENT.stateUpdateQueue.poll().toJson());
        // A preset keyed by the Nether's id replaces the default state text and image once the
        // client has spent another 200 ticks there.
        State.PRESETS.put("minecraft:the_nether", new State("Burning in the Nether", "nether"));
        CLIENT.field_1724.world = world("the_nether");
        for (int tick = 0; tick < 200; tick++) {
            CLIENT.field_1724.method_5773();
        }
        System.out.println("200 client ticks in the Nether (a preset): " + SDRP.RP_CLIENT.stateUpdateQueue.poll().toJson());

        // Joining another world resets the client's level state, so this prints 0.
        CLIENT.method_1481(world("the_end"));
        System.out.println("== A new world joined: client level " + TalentTree.getClientLevel());
    }

    private static class_638 world(String name) {
        // The registry key and the dimension type both name minecraft:<name>, which is the id that
        // presets are looked up by.
        return new class_638(new class_5321(new class_2960("minecraft", name)), new class_2874("minecraft:" + name));
    }

    private static void grant(class_3222 player, String advancement) {
        // This marks the progress done directly, with no tick and no packet, so the client learns
        // of it only at the player's next sync.
        player.method_14236().method_12882(player.method_5682().method_3851().method_12896(new class_2960(advancement))).done = true;
    }

    private static String clientLevel() {
        TalentTree.ServerLevelState state = TalentTree.getClientState();
        // This reads only the state last sent to the client, never the server's own calculation.
        return "client level " + state.visibleLevel() + ", cap " + state.allowedMaxLevel() + (state.limitedByCampaign() ? " (held by the campaign)" : "");
    }

    private static String useFlower(class_3222 player, class_2338 pos) {
        class_1269 result = new class_3225().method_14262(player, player.world, null, class_1268.field_5808, new class_3965(pos));
        // Only field_5814 counts as a refusal; any other result prints as used.
        return result == class_1269.field_5814 ? "refused (FAIL)" : "used";
    }

    /** The power texts drawn on the inventory screen with their colours, outline passes left out. */
    private static String powerBadges() {
        class_332 context = new class_332();
        new class_490().method_25394(context, 0, 0, 0);
        // Keeping x above 100 drops the level badge, colour above 0 drops the background drawn
        // with -1, and excluding the outline colour drops the four outline passes, so each power
        // text appears once.
        return context.drawn.stream().filter(d -> d.x() > 100 && d.color() > 0 && d.color() != Config.get().COLOR_OUTLINE)
                .map(d -> d.what() + " in #" + Integer.toHexString(d.color())).toList().toString();
    }
}
