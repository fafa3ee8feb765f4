/*
 * Stand-in for the FrameVideoView library's listener, which no registry serves: told once the
 * view's MediaPlayer is prepared, or why it could not be.
 */
package com.ixvara.frameviedoview;

import android.media.MediaPlayer;

public interface FrameVideoViewListener {
    void mediaPlayerPrepared(MediaPlayer mediaPlayer);

    void mediaPlayerPrepareFailed(MediaPlayer mediaPlayer, String explanation);
}
