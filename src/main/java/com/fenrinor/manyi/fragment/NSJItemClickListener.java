package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;

/**
 * Handles a tap on an NSJFragment list item. Logged-in VIP users go to ManHuaActivity and others
 * to AdvActivity.
 */
final class NSJItemClickListener implements AdapterView.OnItemClickListener {
    final NSJFragment fragment;

    NSJItemClickListener(NSJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // The tapped position is not read; every row sends the same fixed pos value of 3 to both
        // screens.
        if (MyApplication.getInstance().isLogin()
                && MyApplication.getInstance().getUserInfo().getIsVip()) {
            Log.v("getInfo", "getInfo;;;;;;NSJFragment");
            Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
            intent.putExtra("pos", 3);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
            intent.putExtra("pos", 3);
            fragment.startActivity(intent);
        }

    }
}
