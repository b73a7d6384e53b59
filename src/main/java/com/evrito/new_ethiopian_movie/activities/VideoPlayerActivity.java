/*
 * Plays the video of the item passed as "news_json" in a YouTubePlayerView, which needs this
 * YouTubeBaseActivity as its host. Setting up the player is asynchronous: PlayerInitListener gets
 * the player, stores it on the activity, attaches the state and fullscreen listeners, then reads
 * the item from the intent and loads its video id. If setup fails nothing is shown and nothing is
 * loaded.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.os.Bundle;

import app.listeners.screens.VideoPlayerCallback;
import app.listeners.screens.VideoPlayerStateListener;
import app.models.NewsItem;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;

/**
 * Plays the "news_json" item's video.
 */
public class VideoPlayerActivity extends YouTubeBaseActivity {

    public YouTubePlayer player;
    /**
     * Follows the player's fullscreen state (VideoPlayerStateListener).
     */
    public boolean playing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.applyTheme(this);
        setContentView(R.layout.activity_video_player);

        YouTubePlayerView playerView = findViewById(R.id.youtubePlayerView);
        // Returns at once; the player exists only once PlayerInitListener's success callback runs.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", new PlayerInitListener(this));
    }

    /**
     * A static nested class that holds the activity as a field; the player listeners receive this
     * listener, not the activity.
     */
    public static class PlayerInitListener implements YouTubePlayer.OnInitializedListener {

        public final VideoPlayerActivity videoActivity;

        public PlayerInitListener(VideoPlayerActivity videoActivity) {
            this.videoActivity = videoActivity;
        }

        @Override
        public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
            // player stays null until this callback runs, so other code must check it before use.
            videoActivity.player = player;
            player.setPlayerStateChangeListener(new VideoPlayerCallback(this));
            player.setOnFullscreenListener(new VideoPlayerStateListener(this));

            NewsItem news = new Gson().fromJson(videoActivity.getIntent().getStringExtra("news_json"), NewsItem.class);
            // loadVideo starts playback as soon as the video is ready, unlike cueVideo.
            player.loadVideo(news.videoId);
        }

        /**
         * A failed setup is ignored: no message is shown and the screen stays without a video.
         */
        @Override
        public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        }
    }
}
