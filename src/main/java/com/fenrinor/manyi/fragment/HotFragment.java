/*
 * Shows a grid of recommended comics for the category id passed in the arguments, with a header
 * image for a top comic. onActivityCreated starts a HotListTask only while no answer has been
 * stored. handleResult stores the answer, appends the comics and binds the header. As an Observer,
 * update() copies a new support count onto observedCartoon when the ids match. onDestroy cancels
 * the task and removes this observer from DataBus.
 */
package com.fenrinor.manyi.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.RecommendAdapter;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectList;
import com.fenrinor.manyi.utils.DataBus;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class HotFragment extends Fragment implements Observer {
    /**
     * Argument key for the category id; the value is expected to be positive.
     */
    public static final String CATEGORY_ID = "category_id";
    
    private GridView gridView;
    ImageView topImage;
    
    RecommendAdapter adapter;
    DisplayImageOptions imageOptions;
    List<Cartoon> cartoons = new ArrayList<Cartoon>();
    private HotListTask loadTask;
    private Dialog progressDialog;
    /**
     * Set on every answer, even one with an error code. Once an answer has been stored, a rebuilt
     * view does not load again.
     */
    Result<SubjectList> lastResult;
    private int categoryId;
    Cartoon topCartoon;
    /**
     * The cartoon whose support count update() keeps current; onDestroy also uses it to unregister
     * from DataBus.
     */
    Cartoon observedCartoon;
    View.OnClickListener topClickListener = new HotCartoonClickListener(this);
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	imageOptions = new DisplayImageOptions.Builder()
    			.cacheInMemory(true).cacheOnDisk(true)
    			.build();
    	View v = inflater.inflate(R.layout.fragment_hot, null);
    	gridView = (GridView) v.findViewById(R.id.gv_cartoons);
    	topImage = (ImageView) v.findViewById(R.id.imgv_hot_header);
    	return v;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getArguments().getInt(CATEGORY_ID);
        
        // Java assertions are off unless they are enabled, so this check normally does not run.
        assert categoryId > 0;
        
        adapter = new RecommendAdapter(getActivity(), cartoons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new HotCartoonItemClickListener(this));
        
        if(lastResult == null) {
            if(loadTask != null) loadTask.cancel(true);
            loadTask = new HotListTask(this, categoryId);
            loadTask.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadTask != null) loadTask.cancel(true);
        DataBus.deleteObserver(observedCartoon, this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        Cartoon cartoon = (Cartoon) data;
        // Notifications about other cartoons are ignored, and all notifications are ignored while
        // observedCartoon is null.
        if(observedCartoon != null && cartoon.getId() == observedCartoon.getId()) {
            observedCartoon.setSupport_count(cartoon.getSupportCount());
            adapter.notifyDataSetChanged();
        }
    }
    
    public void showProgress() {
        progressDialog = Utils.createProgressDialog(getActivity());
        progressDialog.show();
    }
    
    final void dismissProgress() {
        if(progressDialog != null) progressDialog.dismiss();
    }

    // Shows a toast describing why a load failed
    void handleLoadError(RuntimeException e) {
        dismissProgress();
        String message = "加载失败";
        if(e instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) e;
            // Same error mapping as the home page: only NETWORK changes the message, and an
            // unknown kind throws AssertionError.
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
    void handleResult(Result result) {
        lastResult = result;
        if(result != null) {
            Integer error = result.getError();
            switch(error) {
                case 0: {
                    SubjectList data = (SubjectList) result.getData();
                    if(data != null) {
                        List<Cartoon> cartoonList = data.getCartoonList();
                        if(cartoonList != null) {
                            // Comics are appended, not replaced, because the list is loaded only
                            // once per fragment instance.
                            cartoons.addAll(cartoonList);
                            adapter.notifyDataSetChanged();
                        }
                        topCartoon = data.getTopInfo();
                        if(topCartoon != null) {
                            // The tag holds the top comic's id as an Integer for the header click
                            // listener. The break skips the line below, which removes the header's
                            // click listener when there is no top comic.
                            topImage.setTag(Integer.valueOf(topCartoon.getId()));
                            topImage.setOnClickListener(topClickListener);
                            ImageLoader.getInstance().displayImage(topCartoon.getThumbPath(), topImage, imageOptions);
                            break;
                        }
                        topImage.setOnClickListener(null);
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
}
