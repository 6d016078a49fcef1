/*
 * Sets up a shared single-player scene for the level, power and presence tests. The client, the
 * SkillsMod instance and the presence queue are static and survive across tests. The server, the
 * player and the config are instance fields, so JUnit's fresh instance per test gives each test
 * new ones. startGame therefore reinstalls the category and advancements and resets the static
 * leftovers before every test.
 */
package garbevan.prominent_talents;

import com.sunekaer.sdrp.SDRP;

import garbevan.prominent_talents.config.Config;
import garbevan.prominent_talents.util.ItemLevel;

import net.fabricmc.loader.impl.Knot;
import net.minecraft.class_161;
import net.minecraft.class_1657;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.server.MinecraftServer;
import net.puffish.skillsmod.SkillsMod;

import org.junit.jupiter.api.BeforeEach;

/**
 * The game started through the loader, and a fresh single-player scene for each test: the prom
 * category (100 levels, level n needs 100 + 10n), the campaign's advancements, a server player and
 * the client in the overworld, and the default config in force.
 */
abstract class GameTest {
    static final class_2960 PROM = new class_2960("puffish_skills", "prom");
    static final class_310 CLIENT = class_310.method_1551();
    static final SkillsMod SKILLS = SkillsMod.getInstance();
    final MinecraftServer server = new MinecraftServer();
    final class_3222 player = new class_3222(server);
    final Config config = new Config();

    @BeforeEach
    void startGame() throws Exception {
        Knot.startGame();
        // Code reads ProminentTalents.CONFIG at call time, so tests change behaviour by assigning
        // fields of config.
        ProminentTalents.CONFIG = config;
        SKILLS.categories.put(PROM, new SkillsMod.Category(100, level -> 100 + 10 * level));
        server.method_3851().advancements.put(new class_2960("prominent:level_10"), new class_161());
        server.method_3851().advancements.put(new class_2960("prominent:level_50"), new class_161());
        player.world = world("overworld");
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1724.world = player.world;
        // Joining the world clears the client's level state, so each test starts from the empty
        // state.
        CLIENT.method_1481((class_638) player.world);
        // This static keeps its value between tests unless it is reset here.
        ItemLevel.CLIENTSIDE_LEVEL = 0;
        // Leftover presences from a previous test would otherwise be taken by queued().
        SDRP.RP_CLIENT.stateUpdateQueue.clear();
    }

    static class_638 world(String name) {
        return new class_638(new class_5321(new class_2960("minecraft", name)), new class_2874("minecraft:" + name));
    }

    void grant(String advancement) {
        // This marks the advancement done with no sync, so the client sees the change only after
        // the next refresh.
        player.method_14236().method_12882(server.method_3851().method_12896(new class_2960(advancement))).done = true;
    }

    /**
     * Sets the values directly on the entity's attribute instances; nothing is recalculated until
     * a render or tick reads them.
     */
    static void setAttributes(class_1657 entity, double attackDamage, double attackSpeed, double armor, double toughness) {
        entity.method_5996(class_5134.field_23721).value = attackDamage;
        entity.method_5996(class_5134.field_23723).value = attackSpeed;
        entity.method_5996(class_5134.field_23724).value = armor;
        entity.method_5996(class_5134.field_23725).value = toughness;
    }
}
