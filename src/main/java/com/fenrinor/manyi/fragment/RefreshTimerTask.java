/*
 * Timer task that posts MadeFragment's refreshRunnable to the fragment's handler, so the refresh
 * runs on that handler's thread rather than the Timer's.
 */
package com.fenrinor.manyi.fragment;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final MadeFragment fragment;

    RefreshTimerTask(MadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.refreshRunnable);
    }
}
