/*
 * Marks the plan as a favourite only by setting the static MConstant.isCollet1 flag, then shows a
 * success toast; no service call is made here.
 */
package com.fenrinor.manyi.ui;

import android.view.View;

import com.fenrinor.manyi.utils.MConstant;
import com.fenrinor.manyi.utils.MyToast;

final class FavoriteClickListener implements View.OnClickListener {
    final PlanDetailAcitivity activity;
    FavoriteClickListener(PlanDetailAcitivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MConstant.isCollet1=true;
        MyToast.show(v.getContext(), "亲，收藏成功！");
    }
    
}
