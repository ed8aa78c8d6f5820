/*
 * Stand-in for the video-ad SDK, which can't be had here and is not rebuilt. No ad is playable
 * before init; after it an ad always is, and playAd() "plays" it at once: every registered listener
 * gets onAdStart() and then onAdEnd(false), as for an ad the player closed.
 */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private final List<EventListener> listeners = new ArrayList<>();
    private boolean initialized;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, String appId) {
        initialized = true;
        return true;
    }

    /** Replaces the registered listeners with the given ones. */
    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return initialized;
    }

    public String[] getMissingPermissions() {
        return new String[0];
    }

    public void playAd() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onAdStart();
            listener.onAdEnd(false);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
