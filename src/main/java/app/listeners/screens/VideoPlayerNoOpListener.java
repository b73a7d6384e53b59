package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

/**
 * Ignores rendering changes; the constructor argument is not kept.
 */
public class VideoPlayerNoOpListener implements c.d.a.d.a.d.b_2 {

    public VideoPlayerNoOpListener(VideoPlayerActivity.PlayerInitListener playerInitListener) {

    }

    @Override
    public void a(boolean isRendering) {

    }
}
