/*
 * Shows a grid and an image for one info section. onActivityCreated fills items with three
 * InfoModel entries. It then sends grid taps to XXGItemClickListener and image taps to
 * XXGClickListener.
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

public class XXGFragment extends Fragment {
	private GridView gridView;
	private List<InfoModel> items = new ArrayList<InfoModel>();
	private ImageView imageView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903099, null);
		gridView = (GridView) v.findViewById(R.id.gridview);
		imageView = (ImageView) v.findViewById(2131427791);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared first so that a repeated onActivityCreated does not add the three entries again.
		items.clear();
		InfoModel model = new InfoModel();
		model.lable = 0;
		model.title = "什么是糖尿病？1型、2型糖尿病大揭密！";
		model.icon = 2130837935;
		model.praise = 896;
		InfoModel model1 = new InfoModel();
		model1.icon = 2130837961;
		model1.lable = 0;
		model1.praise = 1000;
		model1.title = "专业医学带你了解心肌炎";
		InfoModel model2 = new InfoModel();
		model2.icon = 2130837960;
		model2.lable = 0;
		model2.praise = 896;
		model2.title = "专业急救常识之心肺复苏";

		// Entries are added in a different order from the one they were built in: model1 goes to
		// index 0, model2 to index 1 and model to index 2.
		items.add(model1);
		items.add(model2);
		items.add(model);
		RecommendAdapter adapter = new RecommendAdapter(getActivity(), null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new XXGItemClickListener(this));
		imageView.setOnClickListener(new XXGClickListener(this));
	}
}
