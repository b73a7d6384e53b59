package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

/**
 * Player callback whose only action is in onVideoEnded; the other events are ignored.
 */
public class VideoPlayerCallback implements com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener {

    public final VideoPlayerActivity.PlayerInitListener playerHolder;

    public VideoPlayerCallback(VideoPlayerActivity.PlayerInitListener playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onAdStarted() {
    }

    // rewinds the player to the start and pauses it
    public void onVideoEnded() {
        try {

            // A missing player is swallowed.
            playerHolder.videoActivity.player.seekToMillis(0);
            playerHolder.videoActivity.player.pause();

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onLoaded(String language) {
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onError(com.google.android.youtube.player.YouTubePlayer.ErrorReason errorReason) {
    }
}
