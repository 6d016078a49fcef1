/*
 * Builds a rich presence from a fixed state, large image and image text, adding the client's power
 * level as the details.
 */
package garbevan.prominent_talents.util.rpc;

import com.jagrosh.discordipc.entities.RichPresence;

import garbevan.prominent_talents.util.ItemLevel;

/**
 * A rich presence with the player's power level in its details.
 */
public class PromRPCState {
    private final String state;
    private final String largeText;
    private final String largeImage;

    public PromRPCState(String state, String largeText, String largeImage) {
        this.state = state;
        this.largeText = largeText;
        this.largeImage = largeImage;
    }

    public RichPresence createPresence() {
        return new RichPresence.Builder()
                .setState(state)
                .setDetails("Power Level: " + ItemLevel.getClientPowerLevel())
                .setLargeImage(largeImage, largeText)
                .build();
    }
}
