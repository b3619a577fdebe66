/*
 * Shows the about layout in a BaseDialogActivity, using setAnchorView for the content and passing
 * the me_about drawable id to setTitle.
 */
package com.fenrinor.manyi.ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.ui.base.BaseDialogActivity;

public class DialogAboutActivity extends BaseDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAnchorView(LayoutInflater.from(this).inflate(
                R.layout.dialog_about_layout, null));
        setTitle(R.drawable.me_about);

    }
}
