/*
 * Encodes and decodes the level-sync payload. getBuf writes six ints and one boolean in a fixed
 * order, and receive reads them back in the same order. receive then hands the values to
 * TalentTree.applyClientLevelState on the client thread. The overload taking a ServerLevelState
 * maps its fields onto that same layout.
 */
package garbevan.prominent_talents.networking;

import garbevan.prominent_talents.util.TalentTree;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_634;

public class SyncLocalLevelS2C {
    public static void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender) {
        // Reads must match getBuf's write order exactly. All six values are plain ints, so
        // swapping two would silently mislabel them rather than fail.
        int level = buf.readInt();
        int currentXP = buf.readInt();
        int requiredXP = buf.readInt();
        int xpToNext = buf.readInt();
        int maxLevel = buf.readInt();
        int currentLevelCap = buf.readInt();
        boolean limitedByCampaign = buf.readBoolean();
        // execute defers the update to the client's main thread instead of touching TalentTree
        // state where the packet was read.
        client.execute(() -> TalentTree.applyClientLevelState(level, currentXP, requiredXP, xpToNext, maxLevel, currentLevelCap, limitedByCampaign));
    }

    public static class_2540 getBuf(int level, int currentXP, int requiredXP, int xpToNext, int maxLevel, int currentLevelCap, boolean limitedByCampaign) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(level);
        buf.writeInt(currentXP);
        buf.writeInt(requiredXP);
        buf.writeInt(xpToNext);
        buf.writeInt(maxLevel);
        buf.writeInt(currentLevelCap);
        buf.writeBoolean(limitedByCampaign);
        return buf;
    }

    public static class_2540 getBuf(TalentTree.ServerLevelState state) {
        return getBuf(state.visibleLevel(), state.currentExperience(), state.requiredExperience(), state.xpToNextVisibleLevel(), state.maxLevel(), state.allowedMaxLevel(), state.limitedByCampaign());
    }
}
