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

import t5.c_2;
import t5.e_2;

import u5.a_2;

import w5.f_2;

/**
 * Plays one YouTube video whose id comes from the "id" extra. Back enters picture-in-picture where
 * the device supports it.
 */
public class PlayVideoActivity extends AppCompatActivity {

    private YouTubePlayerView playerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    boolean inPictureInPicture = false;

    private void initPlayer() {
        playerView = findViewById(R.id.youtube_player_view);

        getLifecycle().a(playerView);

        playerView.j(new a_2() {
            @Override
            public void j(e_2 youTubePlayer) {
                f_2.a(youTubePlayer, getLifecycle(), getIntent().getStringExtra("id"), 0f);
                addPipButton(playerView);
            }

            @Override
            public void e(e_2 youTubePlayer, c_2 error) {
                super.e(youTubePlayer, error);

                // On a player error, offer to open the video in the YouTube app or the browser
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(PlayVideoActivity.this)
                        .setMessage("Play this video on Youtube")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The YouTube app link is tried first. If no app handles it,
                                // ActivityNotFoundException falls back to the web URL, and either
                                // way the activity then closes.
                                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + getIntent().getStringExtra("id")));
                                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + getIntent().getStringExtra("id")));
                                try {
                                    startActivity(appIntent);
                                } catch (ActivityNotFoundException ex) {
                                    startActivity(webIntent);
                                }
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog cannot be cancelled, so one of the two buttons must
                                // be chosen, and both close the activity.
                                finish();
                            }
                        });
                alertDialog.show();
            }
        });
    }

    private void addPipButton(YouTubePlayerView youTubePlayerView) {
        ImageView pipButton = new ImageView(this);
        pipButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_picture_in_picture_24dp));
        pipButton.setOnClickListener(view -> enterPip(view));
        youTubePlayerView.getPlayerUiController().n(pipButton);
    }

    private void enterPip(View view) {
        // Picture-in-picture needs API 24 and the device feature. Without either, the button does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                enterPictureInPictureMode();
            }
        }
    }

    /**
     * Outside picture-in-picture, back enters it where available and finishes otherwise. Inside
     * it, back gets the default handling.
     */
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
     * The id is read from getIntent only during setup, so a new intent ends this task and starts
     * the activity afresh to play the new video.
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
        // onBackPressed and onStop both read this flag.
        inPictureInPicture = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            playerView.k();
            playerView.getPlayerUiController().d(false);
        } else {
            playerView.l();
            playerView.getPlayerUiController().d(true);

        }
    }

    /**
     * Stopping while in picture-in-picture removes the whole task instead of leaving a stopped
     * player in it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (inPictureInPicture) {
            finishAndRemoveTask();
        }
    }
}
