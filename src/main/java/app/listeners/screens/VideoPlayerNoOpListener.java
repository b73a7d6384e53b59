/*
 * Fullscreen listener that ignores its constructor argument and every fullscreen change.
 */
package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

public class VideoPlayerNoOpListener implements com.google.android.youtube.player.YouTubePlayer.OnFullscreenListener {

    public VideoPlayerNoOpListener(VideoPlayerActivity.PlayerInitListener playerInitListener) {

    }

    @Override
    public void onFullscreen(boolean isRendering) {

    }
}
