/*
 * Opens ManHuaActivity from LxFragment without checking login or VIP state.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.ui.ManHuaActivity;

final class LxClickListener implements View.OnClickListener {
    final LxFragment fragment;

    LxClickListener(LxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.v("getInfo", "getInfo;;;;;;LxFragment1");
        // No extras are added, so ManHuaActivity gets neither a cartoon id nor a pos value from
        // this path.
        Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
        fragment.startActivity(intent);
    }
}
