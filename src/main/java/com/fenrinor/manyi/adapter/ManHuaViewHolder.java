package com.fenrinor.manyi.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Holds a ManHuaAdapter row's lock view, image and button.
 */
final class ManHuaViewHolder {
	 public View lockView;
	 
	 final ManHuaAdapter adapter ;
	 ManHuaViewHolder(ManHuaAdapter adapter) {
		 this.adapter =adapter;
	 }
	 
	ImageView imageView;
	Button button;

}
