/*
 * Opens the fragment's top cartoon when its view is clicked. Logged-in VIP users go straight to
 * ManHuaActivity; everyone else goes to AdvActivity. Both screens get the same cartoon_id and
 * cartoon_entity extras.
 */
package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;

final class HotCartoonClickListener implements View.OnClickListener {
    final HotFragment fragment;

    HotCartoonClickListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag must be an Integer, because a missing tag would fail on unboxing.
        int id = (Integer) v.getTag();
        // Because && short-circuits, getUserInfo is only called once isLogin is true.
        if (MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().getIsVip()) {
            Log.v("getInfo", "getInfo;;;;;;HotFragment");
            // Only the VIP path records the cartoon id, as a string, in ManyiData before it opens
            // the reader.
            ManyiData.getInstance().setCartoonInfo(id + "");
            Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
            intent.putExtra("cartoon_id", id);
            intent.putExtra("cartoon_entity", fragment.topCartoon);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
            intent.putExtra("cartoon_id", id);
            intent.putExtra("cartoon_entity", fragment.topCartoon);
            fragment.startActivity(intent);
        }
    }
}
