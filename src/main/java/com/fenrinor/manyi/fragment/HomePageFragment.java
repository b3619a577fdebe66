/*
 * Lists comics for a selected category, with a tab row of categories, a popup of filter keys plus
 * a free-text search, and paged loading when the list is scrolled to its end. HomePageCategoryTask
 * fetches the categories. If no category is selected yet, handleCategoryResult picks the first one
 * and calls loadCartoons. loadCartoons starts a HomePageTask with the current categoryId,
 * keyFilter, searchText and page; handleCartoonResult merges that page into cartoons and refreshes
 * keys. Choosing a key or submitting a search sets page back to 1 before loading, while onLoadMore
 * raises it by one.
 */
package com.fenrinor.manyi.fragment;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenrinor.manyi.ManyiData;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.CartoonListAdapter;
import com.fenrinor.manyi.adapter.SearchKeyAdapter;
import com.fenrinor.manyi.adapter.TabAdapter;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectCategory;
import com.fenrinor.manyi.server.Bean.SubjectList;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.wangxinrong.ListView.XListView.XListView;
import com.wangxinrong.ListView.XListView.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomePageFragment extends Fragment implements OnClickListener, OnItemClickListener, IXListViewListener {
    
	XListView listView;
    Button keyButton;
    
    /**
     * Same order as the tab row; refreshTabs reads the id of tab i from entry i.
     */
    List<SubjectCategory> categories = new ArrayList<SubjectCategory>();
    /**
     * Backing list of cartoonAdapter, changed in place so the adapter keeps seeing the same list.
     */
    List<Cartoon> cartoons = new ArrayList<Cartoon>();
    /**
     * Filter keys from the latest comic answer that carried a key list; the popup grid shows them
     * and onItemClick indexes them by position.
     */
    ArrayList<String> keys = new ArrayList<String>();
    
    private Button searchButton;

	private EditText searchEdit;
	private PopupWindow keyPopup;
    private LinearLayout tabContainer;
    private HomePageCategoryTask categoryTask;

	TabAdapter tabAdapter;
    CartoonListAdapter cartoonAdapter;
    private Dialog progressDialog;
    /**
     * -1 means no category chosen; handleCategoryResult treats any value of 0 or below as unset.
     */
    int categoryId = -1;
    /**
     * The key path and the search path each set one of these two filters and clear the other to
     * "".
     */
    String keyFilter = "";
    String searchText = "";
	private DisplayImageOptions imageOptions;
	private HomePageTask listTask;
	private SearchKeyAdapter keyAdapter;

    /**
     * Page number sent with each list request; it stays at the int default 0 until a path sets it
     * to 1.
     */
    int page;  

    /**
     * Sets a fragment's page back to 1 from outside an instance method.
     */
    static void resetPage(HomePageFragment fragment) {
        fragment.page = 1;
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.build();
		View v = inflater.inflate(R.layout.fragment_home, null);
		
		tabContainer = (LinearLayout) v.findViewById(R.id.tab_container);
		keyButton = (Button)v.findViewById(R.id.iv_home_category);
		keyButton.setOnClickListener(this);
		
		listView = (XListView) v.findViewById(R.id.lv_cartoons);
		// Paging only goes through load-more; pull refresh is off, which matches the empty
		// onRefresh.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		cartoonAdapter = new CartoonListAdapter(getActivity(), cartoons);
		listView.setAdapter(cartoonAdapter);
		listView.setOnItemClickListener(this);
		
		listView.stopLoadMore();
		return v;
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tabAdapter = new TabAdapter(getActivity(), categories);
        // Restores the highlighted tab when the view is rebuilt while categoryId is already set.
        tabAdapter.setSelectId(categoryId);
        // Categories are fetched only once; a recreated view rebuilds its tab row from the loaded list,
        // and loads the comics again if their answer came while the fragment was away.
        refreshTabs();
        if(categories.isEmpty()) {
            // Any earlier category request is cancelled before a new one starts.
            if(categoryTask != null) categoryTask.cancel(true);
            categoryTask = new HomePageCategoryTask(this);
            categoryTask.execute();
        } else if(cartoons.isEmpty()) {
            loadCartoons();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
    
    /**
     * Cancels the previous list request first, so rapid tab, key or search changes leave only the
     * newest request running.
     */
    final void loadCartoons() {
        if(listTask != null) listTask.cancel(true);
        // The task receives the filter values as they are now; changing the fields later doesn't
        // affect a request that has already started.
        listTask = new HomePageTask(this, categoryId, keyFilter, searchText, page);
        listTask.execute();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Closes the progress dialog so it doesn't stay open after the fragment stops being
        // visible.
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(categoryTask != null) categoryTask.cancel(true);
    }
    
    public void showProgress() {
        // An open dialog is dismissed first, so repeated calls don't stack dialogs.
        if(progressDialog != null) progressDialog.dismiss();
        progressDialog = Utils.createProgressDialog(getActivity());
        progressDialog.show();
    }
    
    final void dismissProgress() {
        if(progressDialog != null) progressDialog.dismiss();
    }

    // Shows a toast describing why a load failed
    void handleLoadError(RuntimeException e) {
        dismissProgress();
        // Only a NETWORK error changes this text. CONVERSION, UNEXPECTED and HTTP errors,
        // including a 403, print the stack trace and keep the default message. An unknown kind
        // throws AssertionError before any toast appears. For example, an HTTP 500 shows 加载失败.
        String message = "加载失败";
        if(e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            switch(error.getKind()) {
                case NETWORK:
                    message = "网络异常";
                    break;
                case CONVERSION:
                case UNEXPECTED:
                    error.printStackTrace();
                    break;
                case HTTP: {
                    Response response = error.getResponse();
                    if(response != null && response.getStatus() == 403) {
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
        ToastManager.getInstance().showToast(getActivity(), message);
    }

    @SuppressWarnings("unchecked")
    void handleCategoryResult(Result result) {
        if(result != null) {
            Integer error = result.getError();
            // Code 0 means success. Any other code shows the text Utils.getErrorMessage returns
            // for it. A null result only closes the dialog.
            switch(error) {
                case 0: {
                    List<SubjectCategory> data = (List<SubjectCategory>) result.getData();
                    if(data != null) {
                        // Categories are appended, which is why onActivityCreated requests them
                        // only while the list is empty.
                        categories.addAll(data);
                        refreshTabs();
                        // Only when nothing is selected does the first category become current,
                        // with filters cleared and page 1 loaded. Tabs are drawn twice, the second
                        // time so the new selection is highlighted.
                        if(categoryId <= 0) {
                            categoryId = categories.get(0).getId();
                            tabAdapter.setSelectId(categoryId);
                            refreshTabs();
                            page = 1;
                            keyFilter = "";
                            searchText = "";
                            loadCartoons();
                        }
                    }
                    break;
                }
                default:
                    Toast.makeText(getActivity(), Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        dismissProgress();
    }

    void handleCartoonResult(Result result) {
        if(result != null) {
            Integer error = result.getError();
            switch(error) {
                case 0: {
                    SubjectList data = (SubjectList) result.getData();
                    if(data != null) {
                        List<Cartoon> cartoonList = data.getCartoonList();
                        if(cartoonList != null) {
                            // the first page replaces the list, later pages append
                            if(page == 1) {
                                cartoons.clear();
                            }
                            cartoons.addAll(cartoonList);
                            cartoonAdapter.notifyDataSetChanged();
                        } else if(page > 1) {
                            page--;
                        }
                        List<String> keyList = data.getKeyList();
                        if(keyList != null) {
                            keys.clear();
                            keys.addAll(keyList);
                        }
                    }
                    break;
                }
                default:
                    Toast.makeText(getActivity(), Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // The dialog and the load-more footer are cleared on every outcome, so the list can load
        // more again.
        dismissProgress();
        listView.stopLoadMore();
        listView.hideFootView();
    }

	final void refreshTabs() {
		// Rebuilds the whole tab row. Each tab's tag carries its category id for the click
		// listener, and the adapter's count has to match the size of categories, which backs it.
		tabContainer.removeAllViews();
		int size = tabAdapter.getCount();
		for (int i = 0; i < size; i++) {
			View item = tabAdapter.getView(i, null, tabContainer);
			item.setTag(categories.get(i).getId());
			item.setOnClickListener(new HomePageTabClickListener(this));
			tabContainer.addView(item);
		}
	}
	@Override
	public void onLoadMore() {
		// The page number is raised before loading; handleCartoonResult lowers it again if that
		// page comes back without a list.
		page ++;
		loadCartoons();
	}

	@Override
	public void onRefresh() {
		
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		// Each tap on the key button builds a new popup holding the key grid and a search box. The
		// fourth PopupWindow argument makes the popup focusable so the text field can take input.
		// A background drawable is set because PopupWindow needs one before it will dismiss on an
		// outside touch or back press.
		if(v == keyButton){
			keyButton.setRotation(180);
			LinearLayout layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(R.layout.popup_search_key, null);
			GridView view = (GridView)layout.findViewById(R.id.gv_key);
			// The key grid shares this fragment's item listener; onItemClick tells it apart from
			// the comic list by parent.
			view.setOnItemClickListener(this);
			searchButton = (Button)layout.findViewById(R.id.search_menu_header_button);
			searchButton.setOnClickListener(this);
			searchEdit = (EditText)layout.findViewById(R.id.search_map_edittext);
			keyAdapter = new SearchKeyAdapter(getActivity(), keys, -1);
			view.setAdapter(keyAdapter);
			keyPopup = new PopupWindow(layout, 
					LayoutParams.MATCH_PARENT, 
					LayoutParams.MATCH_PARENT, true);
			keyPopup.setBackgroundDrawable(new BitmapDrawable());
			keyPopup.showAsDropDown(tabContainer, 0, 0);
			keyPopup.setOnDismissListener(new HomePageDismissListener(this));
			keyPopup.update();
		}else if(v==searchButton){
			if(searchEdit != null){
				String editstr = searchEdit.getText().toString().trim();
				// Whitespace-only input is ignored and the popup stays open.
				if(!editstr.equals("")&&editstr.length()!=0){
					page = 1;
					keyFilter = "";
					searchText = editstr;
					loadCartoons();
					keyPopup.dismiss();
				}
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent == listView){
			// The position is shifted down by one to index cartoons, because the list's first row
			// is not a cartoon.
			Cartoon cartoon = cartoons.get(position -1);
			// Logged-in VIP users go to ManHuaActivity after the id is recorded in ManyiData;
			// everyone else goes to AdvActivity. Both intents carry the cartoon and its id.
			if(MyApplication.getInstance().isLogin() && MyApplication.getInstance().getUserInfo().getIsVip()){
				Log.v("getInfo", "getInfo;;;;;;HomePageFragment:" + cartoon.getId());
				ManyiData.getInstance().setCartoonInfo(cartoon.getId() + "");
				
				Intent intent = new Intent(getActivity(), ManHuaActivity.class);
				intent.putExtra("cartoon_entity", cartoon);
				intent.putExtra("cartoon_id", cartoon.getId());
				startActivity(intent);
			}else{
				Intent intent = new Intent(getActivity(), AdvActivity.class);
				intent.putExtra("cartoon_id", cartoon.getId());
				intent.putExtra("cartoon_entity", cartoon);
				startActivity(intent);
			}
		}else{
			// Clicks from the popup key grid load page 1 filtered by that key, with any search
			// text cleared.
			String key = keys.get(position);
			page = 1;
			keyFilter = key;
			searchText = "";
			loadCartoons();
			keyPopup.dismiss();
		}
	}
}
