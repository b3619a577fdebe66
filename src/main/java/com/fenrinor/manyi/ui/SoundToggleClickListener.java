/*
 * Flips the tile's soundOff flag and swaps the tapped icon to match; the shown code changes only
 * the flag and the icon.
 */
package com.fenrinor.manyi.ui;

import android.view.View;
import android.widget.ImageView;

final class SoundToggleClickListener implements View.OnClickListener {
    final PlanVideoItemView itemView;
    SoundToggleClickListener(PlanVideoItemView itemView) {
        this.itemView = itemView;
    }
    @Override
    public final void onClick(View view) {
        itemView.soundOff = !itemView.soundOff;
        // These are the same two resources that showSoundOffImg uses, so a later updateView draws
        // the same icon.
        if (itemView.soundOff) {
            ((ImageView) view).setImageResource(2130837914);
        } else {
            ((ImageView) view).setImageResource(2130837913);
        }
    }
}
