/*
 * Starts the advert video as soon as its player is prepared and sets it to repeat from then on.
 */
package com.fenrinor.manyi.ui;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final AdvVideo video;
    LoopingPreparedListener(AdvVideo video) {
        super();
        this.video = video;
    }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }
}
