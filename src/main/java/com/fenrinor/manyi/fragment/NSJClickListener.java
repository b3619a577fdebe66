/*
 * Opens ManHuaActivity from NSJFragment with no extras and without checking login or VIP state.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.ui.ManHuaActivity;

final class NSJClickListener implements View.OnClickListener {
    final NSJFragment fragment;

    NSJClickListener(NSJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Log.v("getInfo", "getInfo;;;;;;NSJFragment1");
        Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
        fragment.startActivity(intent);
    }
}
