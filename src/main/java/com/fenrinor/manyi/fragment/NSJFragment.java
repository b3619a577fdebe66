/*
 * Shows a grid of recommended items and a "more" image for one tab. onCreateView only finds the
 * two views, and onActivityCreated, which runs after it, attaches the adapter and the click
 * listeners, giving each listener the fragment itself.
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

public class NSJFragment extends Fragment {
	private GridView recommendGrid;
	private ImageView moreImage;
	public NSJFragment() {
		recommendItems = new ArrayList<InfoModel>();
	}

	private List<InfoModel> recommendItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root layout parameters are left to the
		// container.
		View rootView = inflater.inflate(R.layout.fragment_nsj, null);
		recommendGrid = (GridView) rootView
				.findViewById(R.id.fragment_nsj_cartoon_grid);
		moreImage = (ImageView) rootView
				.findViewById(R.id.fragment_nsj_more_plan);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final RecommendAdapter recommendAdapter = new RecommendAdapter(getActivity(), null);
		recommendGrid.setAdapter(recommendAdapter);
		// The listener receives the fragment so that it can reach its activity or its views when
		// an item is tapped.
		recommendGrid.setOnItemClickListener(new NSJItemClickListener(this));
		moreImage.setOnClickListener(new NSJClickListener(this));
	}

}
