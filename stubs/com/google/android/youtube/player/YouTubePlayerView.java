// Stand-in for the YouTube Android Player API's YouTubePlayerView: hands a local player (no network, no video) to its listener.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    /** The player handed out: records the video it was given and reports it as loaded and started. */
    public static class Player implements YouTubePlayer {
        public String videoId;
        /** Public so a caller can report events (such as the video's end) as the player would. */
        public PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;
        private boolean playing;
        private int position;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            position = 0;
            playing = true;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void seekToMillis(int milliseconds) {
            position = milliseconds;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            return position;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }
    }

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }
}
