// Stand-in for the YouTube Android Player API (the player is not rebuilt): YouTubeStandalonePlayer, an intent that views the video.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    /**
     * An ACTION_VIEW intent for the video's web page, which a YouTube app or a browser opens. The
     * API key is not needed for that.
     */
    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
    }
}
