package com.sunekaer.sdrp.discord;

import com.jagrosh.discordipc.entities.RichPresence;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for SDRP's presence states: PRESETS holds the states of dimension types, by name. */
public record State(String message, String largeImage) {
    public static final Map<String, State> PRESETS = new HashMap<>();

    public RichPresence createPresence() {
        return new RichPresence.Builder().setState(message).setLargeImage(largeImage, message).build();
    }
}
