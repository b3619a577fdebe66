/*
 * Takes Universal Image Loader callbacks for a video tile's cover picture and acts only when
 * loading completes. Start, failure and cancel do nothing, so after a failure the cover keeps
 * whatever it already showed.
 */
package com.fenrinor.manyi.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CoverImageLoadingListener implements ImageLoadingListener {
    final PlanVideoItemView itemView;
    CoverImageLoadingListener(PlanVideoItemView itemView) {
        super();
        this.itemView = itemView;
    }
    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        
    }
    
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes in as the background, so the loading animation set as the cover's image
        // stays in front until the prepared or buffering-end listener clears it with resource 0.
        itemView.coverImage.setBackground(new BitmapDrawable(itemView.getResources(), loadedImage));
    }
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        
    }
}
