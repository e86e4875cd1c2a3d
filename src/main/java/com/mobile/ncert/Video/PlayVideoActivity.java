/*
 * Plays one YouTube video, named by the "id" extra, in an embedded player, with the "title" and
 * "desc" extras shown beside it. initPlayer registers the player view with the activity lifecycle
 * and, once the player is ready, loads the video and adds a picture-in-picture button; a player
 * error becomes a dialog offering the YouTube app or the browser. The inPictureInPicture flag, set
 * by the system's mode-change callback, decides what Back does and whether stopping the activity
 * ends its task.
 */
package com.mobile.ncert.Video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.ncert.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

public class PlayVideoActivity extends AppCompatActivity {

    private YouTubePlayerView playerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Mirrors the system's picture-in-picture state; only onPictureInPictureModeChanged updates
     * it.
     */
    boolean inPictureInPicture = false;

    private void initPlayer() {
        playerView = findViewById(R.id.youtube_player_view);

        // Lets the player view react to this activity's lifecycle events.
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Starts the video at 0 seconds; the utility plays it when the lifecycle is
                // resumed and only cues it otherwise.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), getIntent().getStringExtra("id"), 0f);
                // Added here so the button exists only after the player reports ready.
                addPipButton(playerView);
            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                super.onError(youTubePlayer, error);

                // On a player error, offer to open the video in the YouTube app or the browser
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PlayVideoActivity.this)
                        .setMessage("Play this video on Youtube")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The vnd.youtube URI targets an installed YouTube app; if no
                                // activity handles it, startActivity throws
                                // ActivityNotFoundException and the web URL is opened instead.
                                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + getIntent().getStringExtra("id")));
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + getIntent().getStringExtra("id")));
                                try {
                                    startActivity(appIntent);
                                } catch (ActivityNotFoundException ex) {
                                    startActivity(webIntent);
                                }
                                // Either choice closes this screen, since its player has failed.
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                dialogBuilder.show();
            }
        });
    }

    private void addPipButton(YouTubePlayerView youTubePlayerView) {
        ImageView pipButton = new ImageView(this);
        pipButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_picture_in_picture_24dp));
        pipButton.setOnClickListener(view -> enterPip(view));
        youTubePlayerView.getPlayerUiController().addView(pipButton);
    }

    /**
     * Below API 24, or on devices without the picture-in-picture feature, the button does nothing.
     */
    private void enterPip(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                enterPictureInPictureMode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (inPictureInPicture) {
            super.onBackPressed();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    enterPictureInPictureMode();
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));
        desc.setText(getIntent().getStringExtra("desc"));
        initPlayer();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });


    }

    /**
     * onCreate reads getIntent(), which is not updated here, so the task is ended and the new
     * intent started fresh so that its extras are used.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishAndRemoveTask();
        startActivity(intent);
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        inPictureInPicture = isInPictureInPictureMode;
        // In picture-in-picture the video fills the small window and the player controls are
        // hidden; leaving that mode restores both.
        if (isInPictureInPictureMode) {
            playerView.enterFullScreen();
            playerView.getPlayerUiController().showUi(false);
        } else {
            playerView.exitFullScreen();
            playerView.getPlayerUiController().showUi(true);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the picture-in-picture window stops the activity; ending the task then removes
        // it rather than leaving it in the background.
        if (inPictureInPicture) {
            finishAndRemoveTask();
        }
    }
}
