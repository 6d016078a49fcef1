/*
 * Checks what the mod's entry points leave behind once the game starts: a config instance with a
 * commented file, a client receiver for the level sync packet and a registered item. It also
 * checks that an edited config file is read on the next registration, and how damage to armor is
 * scaled.
 */
package garbevan.prominent_talents;

import garbevan.prominent_talents.config.Config;
import garbevan.prominent_talents.networking.PacketRegistry;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1738;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class StartTest extends GameTest {
    @Test
    void entrypointsRegisterConfigReceiverAndItem() throws Exception {
        assertNotNull(Config.INSTANCE);
        String file = Files.readString(Path.of(Config.getFile()));
        // The comment must sit as an indented // line just above its key, so a change in how the
        // file is written fails here.
        assertTrue(file.contains("// Maximum power level that can be displayed or returned\n  \"powerlevel_max\": "), file);
        assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(PacketRegistry.SYNC_LOCAL_LEVEL));
        assertTrue(class_7923.field_41178.method_17966(new class_2960("prominent_talents", "level_stat_indicator")).isPresent());
    }

    @Test
    void changedFileIsInForceAfterTheNextRegistration() throws Exception {
        Path file = Path.of(Config.getFile());
        // Only powerlevel_max is rewritten, so other values such as the rounding of 5 must survive
        // the reload, and the comments must be written back.
        Files.writeString(file, Files.readString(file).replaceAll("\"powerlevel_max\": \\d+", "\"powerlevel_max\": 700"));
        Config.register();
        assertEquals(700, Config.get().powerlevel_max);
        assertEquals(5, Config.get().powerlevel_multiple_rounding);
        assertTrue(Files.readString(file).contains("// Tier 1 power level color"));
    }

    @Test
    void armorTakesOneTwentiethOfTheDamageAndAtLeastOne() {
        class_1799 armor = new class_1799(new class_1738(new class_1792.class_1793().method_7895(100)));
        class_1799 sword = new class_1799(new class_1792(new class_1792.class_1793().method_7895(100)));
        // Armor turns 45 into 2 (45 / 20 = 2.25) and 10 into 1, since 0.5 is raised to the minimum
        // of one, giving 3; the plain item takes all 45 and stays under its 100 maximum.
        armor.method_7970(45, null, null);
        assertEquals(2, armor.damage);
        armor.method_7970(10, null, null);
        assertEquals(3, armor.damage);
        assertFalse(sword.method_7970(45, null, null));
        assertEquals(45, sword.damage);
    }
}
