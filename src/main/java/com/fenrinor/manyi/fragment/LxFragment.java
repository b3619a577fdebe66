/*
 * Shows a grid and a header image. onActivityCreated builds one InfoModel from fixed values into
 * infos, sets a RecommendAdapter on the grid, and attaches click listeners that hold this fragment
 * to the grid items and the header.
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

public class LxFragment extends Fragment {
	
	private GridView gridView;
	private ImageView headerImage;
	private List<InfoModel> infos = new ArrayList<InfoModel>();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_lx, null);
		gridView = (GridView)v.findViewById(R.id.gv_cartoons);
		headerImage = (ImageView)v.findViewById(R.id.imgv_lx_header);
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The model is filled through its public fields, with a drawable resource for its icon.
		InfoModel model = new InfoModel();
		model.icon = R.drawable.tangshui;
		model.lable = 3;
		model.praise = 1000;
		model.title = "孕妇饮食六吃、六不吃！";
		infos.add(model);
		// The adapter gets null rather than infos.
		RecommendAdapter adapter = new RecommendAdapter(getActivity(), null);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LxItemClickListener(this));
		headerImage.setOnClickListener(new LxClickListener(this));
	}
	
}
