// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core):
// the served versions lack getPlayerUiController() and the other members the app calls.
// No network: the view reports ready on the main looper, shows the id of the video it is given
// ("Video: <id>"), and reports INVALID_PARAMETER_IN_REQUEST, as YouTube does, for an id that no
// video can have (a real id is 11 characters of A-Z a-z 0-9 _ -).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private final TextView videoText;
    private final LinearLayout controls;

    private final YouTubePlayer player = new YouTubePlayer() {
        @Override
        public void loadVideo(String videoId, float startSeconds) {
            showVideo(videoId);
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            showVideo(videoId);
        }
    };

    private final PlayerUiController uiController = new PlayerUiController() {
        @Override
        public PlayerUiController addView(View view) {
            controls.addView(view);
            return this;
        }

        @Override
        public PlayerUiController showUi(boolean show) {
            controls.setVisibility(show ? View.VISIBLE : View.GONE);
            return this;
        }
    };

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoText = new TextView(context);
        videoText.setTextColor(Color.WHITE);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controls = new LinearLayout(context);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public boolean addYouTubePlayerListener(final YouTubePlayerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady(player);
            }
        });
        return listeners.add(listener);
    }

    public void enterFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    public void exitFullScreen() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }

    public PlayerUiController getPlayerUiController() {
        return uiController;
    }

    private void showVideo(String videoId) {
        videoText.setText("Video: " + videoId);
        if (videoId == null || !videoId.matches("[A-Za-z0-9_-]{11}")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                        listener.onError(player, PlayerConstants.PlayerError.INVALID_PARAMETER_IN_REQUEST);
                    }
                }
            });
        }
    }
}
