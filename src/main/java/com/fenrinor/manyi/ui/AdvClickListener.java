/*
 * Routes a tap on the advert screen by login state: a logged-in user gets the VIP purchase dialog,
 * anyone else the login screen.
 */
package com.fenrinor.manyi.ui;

import android.content.Intent;
import android.view.View;

import com.fenrinor.manyi.MyApplication;

final class AdvClickListener implements View.OnClickListener {
    final AdvActivity activity;
    AdvClickListener(AdvActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        // Login state is read on each tap, so logging in elsewhere changes where the next tap
        // goes.
        if (MyApplication.getInstance().isLogin()) {
            Intent intent = new Intent(activity, BuyVipDialog.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
