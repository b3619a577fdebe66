/*
 * Shows one plan's detail: a landscape ViewPager of its pages and a portrait list of the same
 * images, with comments and related plans below them. onCreate builds the views and starts
 * LoadProjectDetailTask, whose answer arrives in onLoadComplete or onLoadFailed and fills the
 * shared lists (imageUrls, comments, audioUrls, relatedData) behind the adapters. Taps are routed
 * through onClick to the support, favorite, share, orientation and comment actions.
 * SaveProjectTask reports to onSaveComplete, which calls setCollected, and sharing builds a WeChat
 * request in sendByWX. onConfigurationChanged switches between the pager layout and the list
 * layout, and detail stays null until a successful load, which gates the comment screen and the
 * reload in onResume.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.CartoonPageAdapter;
import com.fenrinor.manyi.adapter.CommentAdapter;
import com.fenrinor.manyi.adapter.ManHuaAdapter;
import com.fenrinor.manyi.layout.MyListView;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.ProjectDetail;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.utils.Constant;
import com.fenrinor.manyi.utils.MConstant;
import com.fenrinor.manyi.utils.MiniPlayer;
import com.fenrinor.manyi.utils.ProjectHelper;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailPlanActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final String PROJECT_ENTITY = "project_entity";
    public static final String PROJECT_ID = "project_id";
    public static final String CARTOON_TYPE = "cartoon_type";
    /**
     * Read from the PROJECT_ID extra and 0 when it is absent; it feeds the load task and is
     * narrowed to int for the comment screens.
     */
    private long projectId;

    private boolean started = false;
    /**
     * Set by onConfigurationChanged: true after a landscape change, false after a portrait one.
     */
    private boolean landscape = false;
    /**
     * True while the lock button has pinned the current orientation; it only toggles while the
     * screen is landscape.
     */
    private boolean locked;

    /**
     * Set by markLoadingMore and cleared in onPageSelected once the second-to-last page is shown.
     */
    boolean loadingMore;
    /**
     * Stays null until a load answers with error 0, even when that answer carries no data.
     */
    ProjectDetail detail; 
    String projectTitle;
    

    /**
     * Shown as the favorite count after a collect toggle; it is always 1 or 0, not the server's
     * count.
     */
    private int collectedCount;//收藏数目

    /**
     * The same list backs imageAdapter (portrait list) and pageAdapter (pager); onLoadComplete
     * appends to it, so both views see the new images.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<Comment> comments = new ArrayList<Comment>();
    ArrayList<String> audioUrls = new ArrayList<String>();

    private Dialog progressDialog;
    private MiniPlayer player;
    /**
     * Captured in onPause and read in onResume, so playback only restarts if it was running when
     * the screen left.
     */
    private boolean wasPlaying;
    CartoonPageAdapter pageAdapter;
    /**
     * Passed to CartoonPageAdapter as its second list.
     */
    ArrayList<String> pageData = new ArrayList<String>();
    private LoadProjectDetailTask loadTask;
    private SaveProjectTask favoriteTask;
    private Project project;
    private CartoonSupportTask supportTask;
    CommentAdapter commentAdapter;
    /**
     * Each map holds the keys id, title and money for one related plan; relatedAdapter binds only
     * title.
     */
    List<HashMap<String, Object>> relatedData = new ArrayList<HashMap<String, Object>>();
    SimpleAdapter relatedAdapter;
    private IWXAPI wxApi;

    ViewPager pager;
    private ListView imageList;
    private MyListView commentList;
    TextView commentCountView;
    private TextView commentMoreView;
    TextView titleView;
    TextView categoryView;
    TextView tipView;
    TextView supportView;
    TextView favoriteView;
    TextView shareView;
    private TextView backView;
    private TextView fullscreenView;
    private TextView moreView;
    GestureDetectorCompat gestureDetector;
    LinearLayout bottomBar;
    LinearLayout toolbar;
    TextView lockButton;

    ListView relatedList;
    ManHuaAdapter imageAdapter;
    View commentFooter;
    Dialog shareDialog;

    Runnable sensorOrientationTask = new DetailPlanOrientationRunnable(this);
    
    /**
     * super is not called, so no view state goes into the bundle either; a recreated activity
     * starts again from the intent extras and reloads.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // 不保存任何状态
    }
    
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Starting in landscape matches the visibility set further down: pager shown, list and
        // bars hidden.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Intent startIntent = getIntent();
        setContentView(R.layout.detail_plan_activity);

        projectId = startIntent.getLongExtra(PROJECT_ID, 0);
        // Must be present: onCreate reads its money straight away, and onClick and onResume use it
        // too.
        project = (Project) startIntent.getSerializableExtra(PROJECT_ENTITY);
        assert(projectId > 0);
        // Registered with the app id here, before sendByWX can use it.
        wxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        wxApi.registerApp(Constant.WX_APP_ID);
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setOnPageChangeListener(this);
        lockButton = (TextView) findViewById(R.id.lock_button);
        lockButton.setText("锁定");
        // After 3000 ms sensorOrientationTask hands the orientation back to the sensor; it is
        // removed and reposted whenever fullscreen is entered again, so only one is pending.
        lockButton.postDelayed(sensorOrientationTask, 3000);
        lockButton.setOnClickListener(this);
        
        // The gesture detector is fed by PlanTouchListener, which is given this activity and is
        // attached to the pager.
        gestureDetector = new GestureDetectorCompat(this, new DetailPlanGestureListener(this));
        pager.setOnTouchListener(new PlanTouchListener(this));
         
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);

        // 头部
        titleView = (TextView) findViewById(R.id.title);
        categoryView = (TextView) findViewById(R.id.category);
        tipView = (TextView) findViewById(R.id.tip);
        commentCountView = (TextView) findViewById(R.id.comment_count);
        supportView = (TextView) findViewById(R.id.support);
        favoriteView = (TextView) findViewById(R.id.favorite);
        shareView = (TextView) findViewById(R.id.share);

        imageList = (ListView) findViewById(R.id.image_list);
        toolbar = (LinearLayout) findViewById(R.id.toolbar);
        backView = (TextView) findViewById(R.id.back_button);
        fullscreenView = (TextView) findViewById(R.id.fullscreen);
        moreView = (TextView) findViewById(R.id.more_button);

        // Inflated with no parent, it carries the comment list, the related list and the empty
        // view; as a footer of imageList, comments scroll below the images.
        commentFooter = getLayoutInflater().inflate(R.layout.comment_footer,
                null);

        imageList.addFooterView(commentFooter);
        commentList = (MyListView) commentFooter
                .findViewById(R.id.comment_list);
        View commentMore = getLayoutInflater().inflate(
                R.layout.comment_more_item, null);
        commentList.addFooterView(commentMore);
        commentMoreView = (TextView) commentMore.findViewById(R.id.text1);

        commentCountView.setText(R.string.comment_tab);
        
        relatedList = (ListView)commentFooter.findViewById(R.id.related_list);
        View empty = commentFooter.findViewById(R.id.empty);
       
        
       // Paid plans (money above 0) hide the empty view, while free ones show it.
       if(project.getMoney()>0) {
           empty.setVisibility(View.INVISIBLE);
        }else {
           empty.setVisibility(View.VISIBLE);
        }
       ((TextView)commentFooter.findViewById(R.id.related_text)).setText("相关方案");
        imageList.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);

        supportView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        backView.setOnClickListener(this);
        fullscreenView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        commentMoreView.setOnClickListener(this);

        // The counts stay blank until onLoadComplete writes them.
        supportView.setText(""); 
        favoriteView.setText("");
        shareView.setText("");

        // The adapter keeps a reference to imageUrls, so a later addAll plus notifyDataSetChanged
        // updates the list.
        imageAdapter = new ManHuaAdapter(this, imageUrls, new ArrayList<String>());
        imageList.setAdapter(imageAdapter);
        imageList.setOnItemClickListener(new DetailPlanPageItemClickListener(this));

        commentAdapter = new CommentAdapter(this, comments);
        commentList.setAdapter(commentAdapter);
        // The comment adapter also receives the outer image list's scroll events.
        imageList.setOnScrollListener(commentAdapter);

        // In a new instance both detail and loadTask start null, so this always starts one load;
        // the cancel only matters if a task already exists.
        if (detail == null) {
            if (loadTask != null) {
                loadTask.cancel(true);
            }

            loadTask = new LoadProjectDetailTask(this, projectId);
            loadTask.execute();
        }
        // The inner comment list takes no focus itself, but its item children still can.
        commentList.setFocusable(false);
        commentList.setItemsCanFocus(true);

        // Maps each related map's "title" value into the row's related_title view.
        relatedAdapter = new SimpleAdapter(this, relatedData, R.layout.related_item, new String[] { "title" }, new int[] { R.id.related_title });
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(new DetailPlanItemClickListener(this));
    }

    /* ------------ BEGIN APPLICATION LOGIC -------------- */
    @Override
    protected void onStop() {
        super.onStop();

        // The dialog is closed here because the task that would close it may be cancelled below.
        dismissProgress();
        // A load interrupted by leaving the screen is started again by onResume.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

    }
    
    @Override
    protected void onDestroy() {
        // The player is released and cleared so it is not used after the screen is gone.
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        if (view == supportView) {
            if (!MyApplication.getInstance().isLogin()) {
                ToastManager.getInstance().showToast(this,
                        getString(R.string.need_update_login));
            } else {
                // Only one support request is kept: an earlier one is cancelled before the new one
                // starts, and the view is disabled after it starts.
                if (supportTask != null) {
                    supportTask.cancel(true);
                }
                supportTask = new CartoonSupportTask(this);
                supportTask.execute();
                supportView.setEnabled(false);
            }
        } else if (view == favoriteView) {
            if (!MyApplication.getInstance().isLogin()) {
                ToastManager.getInstance().showToast(this,
                        getString(R.string.need_update_login));
            } else if (project.getMoney() > 0) {
                ToastManager.getInstance().showToast(this,
                        getString(R.string.pay_plan_cannot_collect));
            } else {
                // The listener is removed until the save answers, which blocks a second save
                // while one is in flight.
                favoriteView.setOnClickListener(null);
                if (favoriteTask != null) {
                    favoriteTask.cancel(true);
                }
                favoriteTask = new SaveProjectTask(this, project.getId());
                favoriteTask.execute();
            }
        } else if (view == shareView) {
            // A new dialog is built only when none is showing, so repeated taps don't stack
            // dialogs.
            if (shareDialog == null || !shareDialog.isShowing()) {
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.comment_share, null);
                TextView cancelView = (TextView) contentView
                        .findViewById(R.id.cancel);
                TextView weiXin = (TextView) contentView
                        .findViewById(R.id.weixin_button);
                TextView pengyouquan = (TextView) contentView
                        .findViewById(R.id.pengyouquan_button);
                TextView qzViews = (TextView) contentView
                        .findViewById(R.id.qzone_button);
                TextView sinaViews = (TextView) contentView
                        .findViewById(R.id.sina_button);
                cancelView.setOnClickListener(new DetailPlanShareCancelNoopClickListener(this));
                // WeChat chat and Moments buttons both end in sendByWX; the remaining buttons get
                // their own listeners.
                weiXin.setOnClickListener(new SendWeChatClickListener(this));
                sinaViews.setOnClickListener(new DetailPlanWeiboNoopClickListener(this));
                pengyouquan
                        .setOnClickListener(new DetailPlanTimelineShareClickListener(this));
                qzViews.setOnClickListener(new DetailPlanNoopClickListener(this));

                shareDialog = new Dialog(this,
                        R.style.AlertDialogStyle_Share_List);
                shareDialog.setContentView(contentView);
                shareDialog.setCanceledOnTouchOutside(false);

                /** 设置显示适应窗口大小 */
                Window window = shareDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.AlertDialogStyle_Share_Animation);
                // The width is applied after show(), stretching the bottom-anchored dialog to the
                // screen width.
                shareDialog.show();

                Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                window.setAttributes(p); // 设置生效
            }

        } else if (view == backView) {
            // In landscape, back first returns to portrait; only a portrait back closes the
            // screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (view == fullscreenView) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                // Entering fullscreen resets the lock label and restarts the 3000 ms timer,
                // removing any earlier pending run first.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                lockButton.removeCallbacks(sensorOrientationTask);
                lockButton.setText("锁定");
                lockButton.postDelayed(sensorOrientationTask, 3000);
            }
        } else if (view == moreView) {
            Log.v("getInfo", "detailPlan...Onclick....");
            Toast.makeText(this, this.getResources().getString(R.string.temporarily_not_open), Toast.LENGTH_SHORT).show();
        } else if ((view == commentCountView || view == commentMoreView) && detail != null) {
            // Until the detail has loaded its comment type is unknown, so the tap does nothing.
            Log.v("getInfo", "getInfo;;;;;;DetailPlanActivity");
            Intent commentIntent = new Intent(this, CommentActivity.class);
            commentIntent.putExtra("cartoon_id",
                    (int) projectId);
            commentIntent.putExtra(CARTOON_TYPE, detail.getCartoon_type());
            startActivity(commentIntent);
        } else if (view == lockButton
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Locking cancels the pending orientation task so it can't override the locked orientation.
            if (!locked) {
                lockButton.removeCallbacks(sensorOrientationTask);
            }

            if (!locked) {
                lockButton.setText("解锁");

                // Locking pins whatever the device shows now; a display rotation of 180 or 270
                // selects the reverse variant. For example, landscape with rotation 270 requests
                // REVERSE_LANDSCAPE, while landscape with rotation 90 requests LANDSCAPE.
                int orientation = getResources().getConfiguration().orientation;
                int rotation = getWindowManager().getDefaultDisplay().getOrientation();
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                } else if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                }
                locked = true;
            } else {
                lockButton.setText("锁定");
                // Unlocking hands the orientation back to the sensor.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                locked = false;
            }
        }
    }

    /**
     * Updates the favorite icon and count from the new state, copies it into MConstant.isCollet2,
     * and reattaches the click listener that onClick removed.
     */
    void setCollected(Boolean value) {
        Drawable drawable;
        if (value) {
            collectedCount = 1;
            drawable = getResources().getDrawable(R.drawable.favorite_icon);
        } else {
            collectedCount = 0;
            drawable = getResources()
                    .getDrawable(R.drawable.favorite_icon_small);
        }
        favoriteView.setText(collectedCount + "");
        MConstant.isCollet2 = value;
        favoriteView.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
                null, null);
        favoriteView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wasPlaying is only true when onPause found a player, so player is not null here.
        if (wasPlaying) {
            player.resume();
        }
        // A new load starts only when none has succeeded and the last one was cancelled, as onStop
        // does.
        if (detail == null && loadTask != null && loadTask.isCancelled()) {
            loadTask = new LoadProjectDetailTask(this, projectId);
            loadTask.execute();
        }

        // Only free plans check their collect state, and they check again on every resume.
        if (project.getMoney() <= 0) {
            new CollectCheckTask(this).execute(project);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            wasPlaying = player.isPlaying();
            player.pause();
        }

    }

    /* ---------- BEGIN VIEW HANDLING ---------- */

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // With 10 images, selecting page 8 clears the flag; with fewer than two images the target
        // index is negative and never matches.
        if (pos == imageUrls.size() - 2 && loadingMore) {
            loadingMore = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Landscape shows only the pager with white icons; portrait shows the list, toolbar and
        // bottom bar with dark 0xFF333333 text.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            imageList.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            lockButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);

            fullscreenView.setText("还原");
            fullscreenView.setTextColor(Color.WHITE);

            Drawable drawable = getResources().getDrawable(R.drawable.quit_fullscreen);
            // setCompoundDrawables uses the drawable's existing bounds, so each drawable gets its
            // bounds set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            fullscreenView.setCompoundDrawables(drawable, null, null, null);

            toolbar.setBackgroundResource(R.drawable.title_bar_bg);

            drawable = getResources().getDrawable(R.drawable.btn_back_bg);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            backView.setCompoundDrawables(drawable, null, null, null);
            backView.setTextColor(Color.WHITE);
            
            drawable = getResources().getDrawable(R.drawable.menu_icon_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            moreView.setCompoundDrawables(drawable, null, null, null);
            moreView.setTextColor(Color.WHITE);
            
            
             // pageAdapter exists only after a load has completed, hence the null check;
             // imageAdapter is always set in onCreate.
             if(pageAdapter!=null) {
                 pageAdapter.notifyDataSetChanged();
              } 
        } else {
            landscape = false;
            imageList.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);

            fullscreenView.setText("全屏看");
            
            Drawable drawable = getResources().getDrawable(R.drawable.enter_fullscreen);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            fullscreenView.setCompoundDrawables(drawable, null, null, null);
            
            
            fullscreenView.setTextColor(0xFF333333);
            
            toolbar.setBackgroundResource(R.drawable.title_bar);

            drawable = getResources().getDrawable(R.drawable.back_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            backView.setCompoundDrawables(drawable, null, null, null);
            backView.setTextColor(0xFF333333);
            
            drawable = getResources().getDrawable(R.drawable.menu_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
            moreView.setCompoundDrawables(drawable, null, null, null);
            moreView.setTextColor(0xFF333333);
            
            imageAdapter.notifyDataSetChanged();
        }
    }

    /* ------------ BEGIN UTILITY METHODS -------------- */

    public void showProgress() {
        // A new dialog is created each time, and dismissProgress closes only the most recent one.
        progressDialog = Utils.createProgressDialog(this);
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // 加载详情失败时提示错误
    void onLoadFailed(RuntimeException e) {
        dismissProgress();
        // The message starts as the generic failure text; only a NETWORK error replaces it.
        // CONVERSION, UNEXPECTED and every HTTP status, 403 included, log the stack trace and keep
        // the generic text.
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
            case HTTP:
                Response response = error.getResponse();
                if (response != null && response.getStatus() == 403) {
                    error.printStackTrace();
                    break;
                }
                error.printStackTrace();
                break;
            default:
                // A kind outside the handled ones throws instead of toasting.
                throw new AssertionError("Unknown error kind: " + error.getKind());
            }
        }
        ToastManager.getInstance().showToast(this, message);
    }

    // 详情加载完成后填充界面
    void onLoadComplete(Result result) {
        // A null result skips all UI updates but still closes the progress dialog.
        if (result != null) {
            Integer error = result.getError();
            switch (error) {
            // Error 0 means success; any other code is shown as the message from
            // Utils.getErrorMessage.
            case 0:
                ProjectDetail data = (ProjectDetail) result.getData();
                detail = data;
                if (data != null) {
                    supportView.setText(data.getSupport_count() + "");
                    favoriteView.setText(data.getFav_count() + "");
                    shareView.setText(data.getShare_count() + "");
                    titleView.setText(data.getTitle());
                    projectTitle = data.getTitle();
                    categoryView.setText("专题 > " + data.getCategory_a_name() + "  "
                            + data.getCreate_time());
                    tipView.setVisibility(View.GONE);
                    commentCountView.setText(data.getComment_number());
                    setSupported(data.getIs_support() == 1);
                    List<String> images = data.getImg_list();
                    List<Comment> newComments = data.getComment_list();
                    List<String> audios = data.getAudio_list();
                    List<Project> searchList = data.getSearchList();
                    if (images != null) {
                        // Images and audio are appended to the lists, not replacing them, while
                        // the related list below is cleared and rebuilt.
                        imageUrls.addAll(images);
                        imageAdapter.notifyDataSetChanged();
                    }
                    if (newComments != null) {
                        // The comment adapter gets the id and cartoon type before the comments are
                        // added.
                        commentAdapter.setCartoonId((int) projectId);
                        commentAdapter.setCartoonType(data.getCartoon_type());
                        comments.addAll(newComments);
                        commentAdapter.notifyDataSetChanged();
                        // The count shown ends as the size of this response's comment list, or "0"
                        // when it has none.
                        commentCountView.setText("" + newComments.size());
                    } else {
                        commentCountView.setText("0");
                    }
                    if (audios != null) {
                        audioUrls.addAll(audios);
                    }
                    if (searchList != null) {
                        relatedData.clear();
                        for (Project related : searchList) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("id", related.getId());
                            map.put("title", related.getTitle());
                            map.put("money", related.getMoney());
                            relatedData.add(map);
                        }
                        relatedAdapter.notifyDataSetChanged();

                        // 根据条目高度计算相关方案列表的总高度
                        int totalHeight = 0;
                        for (int index = 0; index < relatedAdapter.getCount(); index++) {
                            View item = relatedAdapter.getView(index, null, relatedList);
                            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports
                            // its natural height.
                            item.measure(0, 0);
                            totalHeight = item.getMeasuredHeight() + totalHeight;
                        }
                        ViewGroup.LayoutParams params = relatedList.getLayoutParams();
                        params.height = relatedList.getDividerHeight() * (relatedAdapter.getCount() - 1) + totalHeight;
                        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
                        relatedList.setLayoutParams(params);
                    }
                    // The pager adapter is built after imageUrls has been filled, and it replaces
                    // any earlier one.
                    pageAdapter = new CartoonPageAdapter(this, imageUrls, pageData, data.getId());
                    pager.setAdapter(pageAdapter);
                }
                break;
            default:
                Toast.makeText(this, Utils.getErrorMessage(error),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
        dismissProgress();
    }

    void setSupported(boolean value) {
        Drawable drawable;
        if (value) {
            // A supported plan shows the large icon, otherwise the small one.
            drawable = getResources().getDrawable(R.drawable.support_icon);
        } else {
            drawable = getResources().getDrawable(R.drawable.support_icon_small);
        }

        supportView.setCompoundDrawablesWithIntrinsicBounds(null,
                drawable, null, null);
    }

    public void sendByWX(boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://download.example/app/index.php?s=/Api/web/download.html";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = projectTitle;
        msg.description = " ";

        // The app logo is used as the thumbnail and sent as bytes in thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.app_logo);
        msg.thumbData = Utils.bmpToByteArray(thumb, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time makes each transaction string distinct between sends.
        req.transaction = "webpage" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // true posts to Moments (WXSceneTimeline), false sends to a chat (WXSceneSession).
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    void markLoadingMore() {
        loadingMore = true;
    }

    public void onSaveComplete(Result<Project> result) {
        if (result != null) {
            if (result.getError() == 0) {
                // ProjectHelper.collect returns the new local collect state, which picks both the
                // icon and the toast text.
                boolean localRet = ProjectHelper.collect(result.getData());
                setCollected(localRet);
                if (localRet)
                    ToastManager.getInstance().showToast(this,
                            getString(R.string.collect_succeed));
                else
                    ToastManager.getInstance().showToast(this,
                            getString(R.string.collect_cancel));
            } else {
                Toast.makeText(this, Utils.getErrorMessage(result.getError()),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // The listener is reattached whatever the outcome, including a null result, so a failed
        // save doesn't leave the button dead.
        favoriteView.setOnClickListener(this);
        dismissProgress();
    }

}
