package com.fenrinor.manyi.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used for the recharge options' images (ui/adapter/ViewHolder, DialogRechargeAdapter);
 * the code only sets click listeners and tags on it.
 */
public class ManEImageView extends ImageView {

    /**
     * All three constructors are kept so the view can be built in code and inflated from XML, with
     * or without a style.
     */
    public ManEImageView(Context context) {
        super(context);
    }

    public ManEImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManEImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
