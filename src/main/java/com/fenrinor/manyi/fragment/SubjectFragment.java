/*
 * Shows a paged, searchable list of projects with two fixed tabs and a popup tree of categories.
 * onActivityCreated builds the tabs, starts the first project search and starts a category load.
 * The static handle methods fill projects and categories from results, or show a toast on failure,
 * and close the progress dialog. The query state lives in currentPage, categoryId, selectedTabId
 * and keyword. loadProjects cancels any earlier search task before it starts a new one.
 */
package com.fenrinor.manyi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.ProjectListAdapter;
import com.fenrinor.manyi.adapter.ProjectTabAdapter;
import com.fenrinor.manyi.server.Bean.Category;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.ProjectList;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectCategory;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.wangxinrong.ListView.XListView.XListView;
import com.wangxinrong.ListView.XListView.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubjectFragment extends Fragment implements OnClickListener,
		OnItemClickListener, IXListViewListener {
	private LinearLayout tabContainer;
	ProjectTabAdapter tabAdapter;
	/**
	 * Backs tabAdapter; refreshTabs reads each tab's id from this list at the same index it passes
	 * to the adapter, so both stay in one order.
	 */
	private List<SubjectCategory> tabs = new ArrayList<SubjectCategory>();
	private EditText searchInput;
	private Button searchButton;
	XListView listView;
	ProjectListAdapter listAdapter;
	/**
	 * Shared with listAdapter, so rows change on screen once notifyDataSetChanged is called after
	 * an edit.
	 */
	List<Project> projects = new ArrayList<Project>();
	private CategoryLoadTask initTask;// task查询类别
	private ProjectSearchTask loadTask;// task查询专题
	private PopupWindow categoryPopup;// 类别泡泡Window
	/**
	 * Filled by handleCategoryResult and read by showSearchKeyPanel; while it is empty the panel
	 * is built with no category buttons.
	 */
	List<Category> categories = new ArrayList<Category>();// 类别list

	/**
	 * One-based page sent with each search. onLoadMore raises it, and handleListResult lowers it
	 * again when a later page comes back without a project list.
	 */
	int currentPage = 1;
	/**
	 * Starts at -1, but onActivityCreated, resetCategory and a text search all set it to 0; a
	 * category button stores its tag here.
	 */
	int categoryId = -1;// 浏览类别,选中的类别Id
	int selectedTabId = 1;// 选中的tabId

	String keyword = "";// 浏览，查询关键字

	private Dialog progressDialog;

	static void resetPage(SubjectFragment fragment) {
		fragment.currentPage = 1;
	}

	static void resetCategory(SubjectFragment fragment) {
		fragment.categoryId = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903098, null);
		tabContainer = (LinearLayout) v
				.findViewById(R.id.tab_frame_linearlayout);
		searchButton = (Button) v.findViewById(R.id.search);
		searchButton.setOnClickListener(this);
		searchInput = (EditText) v.findViewById(R.id.input);
		listView = (XListView) v.findViewById(R.id.list);
		// Only load-more is turned on; pull-to-refresh stays off, which matches the empty
		// onRefresh.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listAdapter = new ProjectListAdapter(getActivity(), projects);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.stopLoadMore();
		return v;
	}

	/**
	 * 专题列表
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cleared first so that a second onActivityCreated does not add the two tabs again.
		tabs.clear();
		tabAdapter = new ProjectTabAdapter(getActivity(), tabs);
		tabAdapter.setParentFragment(this);

		// 加载tabs
		SubjectCategory cate1 = new SubjectCategory();
		cate1.setId(1);
		cate1.setName("高级方案");
		tabs.add(cate1);

		SubjectCategory cate2 = new SubjectCategory();
		cate2.setId(2);
		cate2.setName("普通方案");
		tabs.add(cate2);

		// 根据选择显示
		selectedTabId = tabs.get(0).getId();
		tabAdapter.setSelectId(selectedTabId);
		refreshTabs();
		// The query state is reset before the first load, so a re-created activity starts again
		// from page 1 of category 0 with no keyword.
		currentPage = 1;
		categoryId = 0;// 浏览类别,选中的类别Id
		keyword = "";
		loadProjects();// 加载方案list
		// Any earlier category task is cancelled before a new one takes its place in initTask.
		if (initTask != null) {
			initTask.cancel(true);
		}
		initTask = new CategoryLoadTask(this);
		initTask.execute();// 加载类别list

	}

	@Override
	public void onLoadMore() {
		// Moves to the next page before loading. For example, page 3 becomes 4, and if page 4
		// returns a null project list, handleListResult sets it back to 3.
		currentPage++;
		loadProjects();
	}

	@Override
	public void onRefresh() {
	}

	/**
	 * 专题列表
	 */
	final void loadProjects() {
		// Only the latest search is kept: the previous task is cancelled, then a new one is built
		// from the current categoryId, selectedTabId, keyword and currentPage.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new ProjectSearchTask(this, categoryId, selectedTabId,
				keyword, currentPage);
		loadTask.execute();
	}

	@Override
	public void onStop() {
		// Leaving the screen closes the progress dialog and cancels the running search.
		super.onStop();
		dismissProgress();
		if (loadTask != null) {
			loadTask.cancel(true);
		}
	}

	public void showProgress() {
		// Any dialog still showing is closed before a new one is made, so overlapping loads do not
		// stack dialogs.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = Utils.createProgressDialog(getActivity());
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Turns a failure into a toast. Network errors show 网络异常, and every other failure, including
	 * exceptions that are not RetrofitError, shows 加载失败. Conversion, unexpected and HTTP errors
	 * also print their stack trace. An error kind outside these four throws AssertionError.
	 */
	static void handleListError(SubjectFragment fragment, RuntimeException e) {
		fragment.dismissProgress();
		String message = "加载失败";
		if (e instanceof RetrofitError) {
			RetrofitError error = (RetrofitError) e;
			switch (error.getKind()) {
			case NETWORK:
				message = "网络异常";
				break;
			case CONVERSION:
			case UNEXPECTED:
				error.printStackTrace();
				break;
			case HTTP: {
				Response response = error.getResponse();
				if (response != null && response.getStatus() == 403) {
					error.printStackTrace();
					break;
				}
				error.printStackTrace();
				break;
			}
			default:
				throw new AssertionError("Unknown error kind: " + error.getKind());
			}
		}
		ToastManager.getInstance().showToast(fragment.getActivity(), message);
	}

	/**
	 * 搜索按钮按输入的关键字查询，其余按钮按tag中的类别id查询
	 */
	@Override
	public void onClick(View v) {
		// The search button searches by the trimmed input text; any other view that uses this
		// listener counts as a category button whose tag holds the category id.
		if (v == searchButton) {
			if (searchInput != null) {
				String editstr = searchInput.getText().toString().trim();
				// Blank or whitespace-only input is ignored and the current list is left as it is.
				if (editstr.equals("") || editstr.length() == 0) {
					return;
				} else {
					// 搜索
					currentPage = 1;
					// A text search drops the category filter and starts again from page 1. The
					// list is cleared at once, so old rows disappear before the new results
					// arrive.
					categoryId = 0;
					keyword = editstr;
					projects.clear();
					loadProjects();
				}
			}
		} else {
			// In this class, apart from the search button, only the popup's buttons get this
			// listener, so categoryPopup already exists when this branch runs.
			int tag = (Integer) v.getTag();
			currentPage = 1;
			categoryId = tag;
			keyword = "";
			projects.clear();
			loadProjects();
			categoryPopup.dismiss();
		}
	}

	/**
	 * 展示类别list
	 */
	public void showSearchKeyPanel() {
		// Builds the panel fresh on each call from categories, in three levels: each top-level
		// category, then each of its children, then that child's own children set out four to a
		// row.
		final LinearLayout layout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(2130903130, null);
		LinearLayout container = (LinearLayout) layout
				.findViewById(R.id.search_panel_container);
		for (int i = 0; i < categories.size(); i++) {
			Category category1 = categories.get(i);
			LinearLayout categoryItem = (LinearLayout) LayoutInflater.from(
					getActivity()).inflate(2130903064,
					null);
			Button titleBtn = (Button) categoryItem
					.findViewById(2131427509);
			titleBtn.setTag(category1.getId());
			titleBtn.setText(category1.getTitle());
			titleBtn.setOnClickListener(this);
			container.addView(categoryItem);
			for (int j = 0; j < category1.getCateList().size(); j++) {
				Category category2 = category1.getCateList().get(j);
				categoryItem = (LinearLayout) LayoutInflater.from(
						getActivity()).inflate(2130903065,
						null);
				titleBtn = (Button) categoryItem.findViewById(2131427510);
				titleBtn.setTag(category2.getId());
				titleBtn.setText(category2.getTitle());
				titleBtn.setOnClickListener(this);
				container.addView(categoryItem);

				LinearLayout line = null;
				for (int h = 0; h < category2.getCateList().size(); h++) {
					Category category3 = category2.getCateList().get(h);
					// h % 4 picks the slot in the current row, and column 0 adds the previous row
					// before it inflates a new one. For example, six grandchildren give one row of
					// 4 and one of 2, and the second row's last two slots are left as inflated.
					int column = h % 4;
					if (column == 0) {
						// 4条
						if (line != null) {
							container.addView(line);
						}
						line = (LinearLayout) LayoutInflater.from(getActivity())
								.inflate(2130903066, null);
						TextView title_button1 = (TextView) line
								.findViewById(R.id.btn1);
						title_button1.setTag(category3.getId());
						title_button1.setText(category3.getTitle());
						title_button1.setOnClickListener(this);
					} else if (column == 1) {
						TextView title_button2 = (TextView) line
								.findViewById(R.id.btn2);
						title_button2.setTag(category3.getId());
						title_button2.setText(category3.getTitle());
						title_button2.setOnClickListener(this);
					} else if (column == 2) {
						TextView title_button3 = (TextView) line
								.findViewById(R.id.btn3);
						title_button3.setTag(category3.getId());
						title_button3.setText(category3.getTitle());
						title_button3.setOnClickListener(this);
					} else if (column == 3) {
						TextView title_button4 = (TextView) line
								.findViewById(R.id.btn4);
						title_button4.setTag(category3.getId());
						title_button4.setText(category3.getTitle());
						title_button4.setOnClickListener(this);
					}
				}
				// Adds the last row, which may be only partly filled; the loop adds a row only
				// when the next one begins.
				if (line != null) {
					container.addView(line);
				}
			}
		}
		categoryPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A background drawable is set because on older Android versions a PopupWindow without one
		// does not close on outside touches.
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		categoryPopup.showAsDropDown(tabContainer, 0, 0);
		categoryPopup.setOnDismissListener(new SubjectDismissListener(this));
		categoryPopup.update();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only clicks that come from the project list are handled.
		if (parent == listView) {
			// The clicked position is shifted down by one before it indexes projects, so position
			// 1 opens projects.get(0).
			final Project project = projects.get(position - 1);
			// 权限判断
			if (MyApplication.getInstance().isLogin()
					&& MyApplication.getInstance().getUserInfo().getIsVip()) {
				Log.v("getInfo", "getInfo;;;;;;SubjectFragment");
				Intent intent = new Intent(getActivity(),
						DetailPlanActivity.class);
				intent.putExtra("project_id", project.getId());
				intent.putExtra("project_entity", project);
				getActivity().startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(), AdvActivity.class);
				intent.putExtra("AdvActivity", true);
				intent.putExtra("project_id", project.getId());
				intent.putExtra("project_entity", project);
				getActivity().startActivity(intent);
			}

		}
	}

	final void refreshTabs() {
		// Rebuilds the tab views from scratch. Each view from the adapter is tagged with its tab
		// id and given a new SubjectTabClickListener.
		tabContainer.removeAllViews();
		int size = tabAdapter.getCount();
		for (int i = 0; i < size; i++) {
			View item = tabAdapter.getView(i, null, tabContainer);
			item.setTag(tabs.get(i).getId());
			item.setOnClickListener(new SubjectTabClickListener(this));
			tabContainer.addView(item);
		}
	}

	/**
	 * Error code 0 with a project list appends that page, and page 1 first clears the list; any
	 * other code shows the message from Utils.getErrorMessage. Whatever the outcome, the dialog
	 * closes and the load-more footer is stopped and hidden.
	 */
	static void handleListResult(SubjectFragment fragment, Result result) {
		if (result != null) {
			Integer error = result.getError();
			// Switching on the Integer unboxes it, so a null error code throws
			// NullPointerException.
			switch (error) {
			case 0: {
				ProjectList data = (ProjectList) result.getData();
				if (data != null) {
					List<Project> pro_project = data.getPro_project();
					if (pro_project != null) {
						if (fragment.currentPage == 1) {
							fragment.projects.clear();
						}
						fragment.projects.addAll(pro_project);
						fragment.listAdapter.notifyDataSetChanged();
						// This break leaves the switch, so a page that did return projects skips
						// the page rollback below.
						break;
					}
					// 没有更多数据时回退页码
					if (fragment.currentPage > 1) {
						fragment.currentPage--;
					}
				}
				break;
			}
			default:
				Toast.makeText(fragment.getActivity(),
						Utils.getErrorMessage(error.intValue()),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
		fragment.dismissProgress();
		fragment.listView.stopLoadMore();
		fragment.listView.hideFootView();
	}

	@SuppressWarnings("unchecked")
	static void handleCategoryResult(SubjectFragment fragment, Result result) {
		if (result != null) {
			switch (result.getError()) {
			case 0: {
				List<Category> data = (List<Category>) result.getData();
				if (data != null) {
					fragment.categories.clear();
					fragment.categories.addAll(data);
				}
				break;
			}
			default:
				break;
			}
		}
		// The dialog is closed even when the result is null.
		fragment.dismissProgress();
	}
}
