package app.listeners.screens;

import com.evrito.new_ethiopian_movie.activities.VideoPlayerActivity;

/**
 * Player callback whose only action is in c; the other events are ignored.
 */
public class VideoPlayerCallback implements c.d.a.d.a.d.d_2 {

    public final VideoPlayerActivity.PlayerInitListener playerHolder;

    public VideoPlayerCallback(VideoPlayerActivity.PlayerInitListener playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    // rewinds the player to the start and pauses it
    public void c() {
        try {

            // The player is cast and read again before each call; a wrong type or missing player
            // is swallowed.
            c.d.a.d.a.e.n mp4NativePlayer = (c.d.a.d.a.e.n) playerHolder.videoActivity.player;
            mp4NativePlayer.a(0);
            mp4NativePlayer = (c.d.a.d.a.e.n) playerHolder.videoActivity.player;
            mp4NativePlayer.i();

        } catch (Exception ignored) {

        }
    }

    @Override
    public void a(String language) {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(c.d.a.d.a.d.a_2 vrQuality) {
    }
}
