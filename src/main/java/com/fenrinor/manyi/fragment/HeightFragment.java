/*
 * Shows a grid of projects taken from ProjectHelper. onCreateView inflates the layout, creates
 * both project lists empty and finds the grid. onActivityCreated then fills the lists, wraps each
 * in a PlanAdapter, and puts the buy list on the grid with a click listener that holds this
 * fragment. onCreateView has to run first, because onActivityCreated uses the lists and grid it
 * creates.
 */
package com.fenrinor.manyi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.PlanAdapter;
import com.fenrinor.manyi.layout.MyGridView;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.utils.ProjectHelper;

import java.util.ArrayList;
import java.util.List;

public class HeightFragment extends Fragment {
	
	private MyGridView gridView;
	List<Project> dingzhiProjects;
	private PlanAdapter dingzhiAdapter;
	List<Project> buyProjects;
	private PlanAdapter buyAdapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_height, null);
		dingzhiProjects = new ArrayList<Project>();
		buyProjects = new ArrayList<Project>();
		gridView = (MyGridView)v.findViewById(R.id.gv_height_list);
		return v;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dingzhiProjects.clear();
		Project dingzhi = ProjectHelper.getDingzhiItem();
		// A null item leaves the list empty rather than holding a null entry.
		if(dingzhi != null){
			dingzhiProjects.add(dingzhi);
		}
		dingzhiAdapter = new PlanAdapter(getActivity(), dingzhiProjects);
		buyProjects.clear();
		buyProjects.addAll(ProjectHelper.getBuyList());
		buyAdapter = new PlanAdapter(getActivity(), buyProjects);
		gridView.setAdapter(buyAdapter);
		gridView.setOnItemClickListener(new HeightItemClickListener(this));
	}
	
	
}
