package com.fenrinor.manyi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrinor.manyi.ui.PlanDetailAcitivity;

/**
 * Opens PlanDetailAcitivity for a tapped row in NormalFragment's list.
 */
final class NormalItemClickListener implements AdapterView.OnItemClickListener {
    final NormalFragment fragment;

    NormalItemClickListener(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        Intent intent = new Intent(fragment.getActivity(), PlanDetailAcitivity.class);
        // isHigh false marks the normal plan list for the detail screen.
        intent.putExtra("isHigh", false);
        // The row index is passed one-based, so the first row (pos 0) sends 1.
        intent.putExtra("pos", pos + 1);
        fragment.startActivity(intent);
    }
}
