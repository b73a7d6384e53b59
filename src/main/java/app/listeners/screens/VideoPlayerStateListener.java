/*
 * Fullscreen listener that copies each fullscreen change into the video activity's playing flag,
 * which it reaches through the held player init listener.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

public class VideoPlayerStateListener implements com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener {

    public final VideoPlayerActivity.PlayerInitListener playerHolder;

    public VideoPlayerStateListener(VideoPlayerActivity.PlayerInitListener playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void onFullscreen(boolean isRendering) {
        playerHolder.videoActivity.playing = isRendering;
    }
}
