/*
 * Stand-in for the video-ad SDK's listener interface: the real SDK can't be had here. Only the
 * callbacks the app implements.
 */
package com.vungle.publisher;

public interface EventListener {
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdStart();

    void onAdUnavailable(String reason);

    void onAdEnd(boolean wasCallToActionClicked);

    void onAdPlayableChanged(boolean isAdPlayable);
}
