/*
 * Shows the projects held in ProjectHelper's collect list in a grid, and opens a project when its
 * cell is tapped. onCreateView finds the grid; onActivityCreated then builds the adapter from that
 * list and attaches the click listener, so the grid shows the list as it was at that moment.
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
import com.fenrinor.manyi.model.PlanModel;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.utils.ProjectHelper;

import java.util.ArrayList;
import java.util.List;

public class NormalFragment extends Fragment {
	private MyGridView planGrid;
	private PlanAdapter planAdapter;
	private List<PlanModel> planList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_project_normal, null);
		planList = new ArrayList<PlanModel>();
		planGrid = (MyGridView) view.findViewById(R.id.fragment_normal_plan);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Read each time the activity is created; a change made to the list later shows only if
		// the adapter is told about it.
		ArrayList<Project> projectList = ProjectHelper.getCollectList();
		planAdapter = new PlanAdapter(getActivity(), projectList);
		planGrid.setAdapter(planAdapter);
		planGrid.setOnItemClickListener(new NormalItemClickListener(this));
	}
}
