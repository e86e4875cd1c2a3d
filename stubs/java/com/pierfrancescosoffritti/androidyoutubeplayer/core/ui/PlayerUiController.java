// Stand-in for android-youtube-player 10.x (com.pierfrancescosoffritti.androidyoutubeplayer:core):
// the served versions lack getPlayerUiController() and the other members the app calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

import android.view.View;

public interface PlayerUiController {
    PlayerUiController addView(View view);

    PlayerUiController showUi(boolean show);
}
