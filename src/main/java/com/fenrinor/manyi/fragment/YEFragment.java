/*
 * Shows a grid and an image for the YE section. onActivityCreated fills items with a single
 * InfoModel. It then sends grid taps to YEItemClickListener and image taps to YEClickListener.
 */
package com.fenrinor.manyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.RecommendAdapter;
import com.fenrinor.manyi.model.InfoModel;

import java.util.ArrayList;
import java.util.List;

public class YEFragment extends Fragment {
	private GridView gridView;
	private List<InfoModel> items = new ArrayList<InfoModel>();
	private ImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903100, null);
		gridView = (GridView) v.findViewById(R.id.gridview);
		imageView = (ImageView) v.findViewById(2131427792);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared first so that a repeated onActivityCreated still leaves only one entry.
		items.clear();
		InfoModel model = new InfoModel();
		model.icon = 2130837505;
		model.lable = 3;
		model.praise = 1000;
		model.title = "宝宝情商要如何培养？";
		items.add(model);
		RecommendAdapter adapter = new RecommendAdapter(getActivity(), null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new YEItemClickListener(this));
		imageView.setOnClickListener(new YEClickListener(this));
	}
}
