/*
 * Handles taps on the reader's page list but ignores the comment footer view. For any other row it
 * fetches the image entry at the tapped position without using it further.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.widget.AdapterView;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    final ManHuaActivity activity;
    
    PageItemClickListener(ManHuaActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (v != activity.commentFooter) {
            activity.imageList.get(position);
        }
    }
}
