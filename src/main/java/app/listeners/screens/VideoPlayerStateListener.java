package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

/**
 * Mirrors the rendering state into the activity's playing flag.
 */
public class VideoPlayerStateListener implements c.d.a.d.a.d.b_2 {

    public final VideoPlayerActivity.PlayerInitListener playerHolder;

    public VideoPlayerStateListener(VideoPlayerActivity.PlayerInitListener playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void a(boolean isRendering) {
        playerHolder.videoActivity.playing = isRendering;
    }
}
