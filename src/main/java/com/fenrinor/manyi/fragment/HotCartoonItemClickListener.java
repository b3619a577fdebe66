package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.fenrinor.manyi.utils.DataBus;

/**
 * Opens the cartoon tapped in HotFragment's list. It moves the fragment's DataBus subscription
 * from the cartoon it watched before to the tapped one and stores that cartoon in observedCartoon.
 * Logged-in VIP users then go to ManHuaActivity and others to AdvActivity, both with the cartoon's
 * id and entity.
 */
final class HotCartoonItemClickListener implements AdapterView.OnItemClickListener {
    final HotFragment fragment;

    HotCartoonItemClickListener(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
        // The old subscription is removed before observedCartoon is replaced; otherwise the
        // fragment would still be registered on the previous cartoon and would get its updates as
        // well.
        DataBus.deleteObserver(fragment.observedCartoon, fragment);
        // pos indexes straight into fragment.cartoons, so the list must stay in step with the
        // adapter's rows or the wrong cartoon is opened.
        fragment.observedCartoon = fragment.cartoons.get(pos);
        // The observer moves to the tapped cartoon before the branch, whichever screen is opened.
        DataBus.addObserver(fragment.observedCartoon, fragment);

        if (MyApplication.getInstance().isLogin()
                && MyApplication.getInstance().getUserInfo().getIsVip()) {
            Log.v("getInfo", "getInfo;;;;;;HotFragment");
            // Only the VIP path records the id in ManyiData; for id 42 the stored value is the
            // string "42".
            ManyiData.getInstance().setCartoonInfo(fragment.observedCartoon.getId() + "");
            Intent intent = new Intent(fragment.getActivity(), ManHuaActivity.class);
            intent.putExtra("cartoon_entity", fragment.observedCartoon);
            intent.putExtra("cartoon_id", fragment.observedCartoon.getId());
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), AdvActivity.class);
            intent.putExtra("cartoon_id", fragment.observedCartoon.getId());
            intent.putExtra("cartoon_entity", fragment.observedCartoon);
            fragment.startActivity(intent);
        }
    }
}
