/*
 * Logs the user out from MeFragment. It starts the local cleanup, clears the user and fitness info
 * in the application object, and returns to MainActivity.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.MyApplication;

final class LogoutClickListener implements View.OnClickListener {
    final MeFragment fragment;

    LogoutClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The cleanup runs on its own thread and is not joined, so it may still be running while
        // the user is cleared and MainActivity opens.
        new Thread(new LogoutCleanupTask(this)).start();

        MyApplication.getInstance().setUser(null);
        MyApplication.getInstance().setFitnessInfo(null);

        Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, every activity above it is
        // finished rather than a new copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
        fragment.startActivity(intent);
    }
}
