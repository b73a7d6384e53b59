// Stand-in for the YouTube Android Player API's YouTubePlayer interface and its listeners.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /**
     * Declares no initialize method, unlike the real Provider interface.
     */
    interface Provider {
    }

    enum ErrorReason { NOT_PLAYABLE, NETWORK_ERROR, UNKNOWN }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void loadVideo(String videoId);

    void seekToMillis(int milliseconds);

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setOnFullscreenListener(OnFullscreenListener listener);
}
