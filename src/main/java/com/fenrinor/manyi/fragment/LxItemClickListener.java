package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;

/**
 * Handles a tap on an LxFragment list item. Logged-in VIP users go to ManHuaActivity and others to
 * AdvActivity.
 */
final class LxItemClickListener implements AdapterView.OnItemClickListener {
    final LxFragment fragment;

    LxItemClickListener(LxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // The tapped position is ignored: every item opens the same screen with the same extras.
        if (MyApplication.getInstance().isLogin()
                && MyApplication.getInstance().getUserInfo().getIsVip()) {
            Log.v("getInfo", "getInfo;;;;;;LxFragment");
            Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
            // Both branches send the fixed value pos 4; NSJItemClickListener sends 3 in the same
            // way.
            intent.putExtra("pos", 4);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
            intent.putExtra("pos", 4);
            fragment.startActivity(intent);
        }
    }
}
