package com.jagrosh.discordipc.entities;

import org.json.JSONObject;

/** Stand-in for the Discord IPC library's presence: what would be sent to Discord, as JSON. */
public record RichPresence(String state, String details, String largeImageKey, String largeImageText) {
    /**
     * Only state, details and the large image exist here; the library's builder also sets
     * timestamps, small images and a party.
     */
    public JSONObject toJson() {
        return new JSONObject().put("state", state).put("details", details)
                .put("assets", new JSONObject().put("large_image", largeImageKey).put("large_text", largeImageText));
    }

    public static class Builder {
        private String state, details, largeImageKey, largeImageText;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setDetails(String details) {
            this.details = details;
            return this;
        }

        public Builder setLargeImage(String key, String text) {
            largeImageKey = key;
            largeImageText = text;
            return this;
        }

        public RichPresence build() {
            return new RichPresence(state, details, largeImageKey, largeImageText);
        }
    }
}
