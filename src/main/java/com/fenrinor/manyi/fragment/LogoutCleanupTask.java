/*
 * Clears locally kept state on logout: scheduled alarms, the cartoon cache, MConstant's stored
 * values and the purchased and collected lists. LogoutClickListener starts it on a new thread.
 */
package com.fenrinor.manyi.fragment;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.utils.AlertManager;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.fenrinor.manyi.utils.MConstant;
import com.fenrinor.manyi.utils.ProjectHelper;

final class LogoutCleanupTask implements Runnable {
    final LogoutClickListener listener;

    LogoutCleanupTask(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Each step is independent, so a RuntimeException in one of them stops the later ones from
        // running.
        AlertManager.clearAlarm();
        Cartoon.clearCache();
        MConstant.clear(MyApplication.getInstance());
        CartoonPicHelper.clearBuyList();
        ProjectHelper.clearBuyList();
        ProjectHelper.clearCollectList();
    }
}
