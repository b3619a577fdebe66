/*
 * Runs a comic reader screen that starts in landscape with the pages in a ViewPager, and in
 * portrait swaps to a chapter list followed by comments and related titles. onCreate wires the
 * views and adapters around shared list fields, then starts a detail load. The load's result comes
 * back through onDetailComplete, which fills those lists in place and notifies the adapters. The
 * support, favourite and buy results come back through onPre, onError, onCancel, onSaveComplete
 * and onBuyComplete, which share one progress dialog. Orientation drives the layout through
 * onConfigurationChanged, and the lock button pins the current rotation or hands it back to the
 * sensor.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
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
import com.fenrinor.manyi.server.Bean.BuyResult;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.SubjectDetail;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.fenrinor.manyi.utils.Constant;
import com.fenrinor.manyi.utils.MiniPlayer;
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

/**
 * Serves as its own page-change and click listener, so onClick tells buttons apart by comparing
 * the clicked view against the stored view fields.
 */
public class ManHuaActivity extends Activity implements OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Intent extra keys read in onCreate; CARTOON_ID and CARTOON_TYPE are also used to start
	 * CommentActivity.
	 */
	public static final String CARTOON_ENTITY = "cartoon_entity";
	public static final String CARTOON_ID = "cartoon_id";
	public static final String CARTOON_TYPE = "cartoon_type";


	private boolean loaded = false;
	/**
	 * Set to true in the landscape branch of onConfigurationChanged and to false in the portrait
	 * branch.
	 */
	private boolean fullScreen = false;
	private SupportTask supportTask;
	private SaveCartoonTask collectTask;
	private SubjectDetailTask loadDetailTask;
	private IWXAPI wxApi;
	private MiniPlayer miniPlayer;
	/**
	 * Captured in onPause so onResume restarts playback only if audio was playing when the
	 * activity was left.
	 */
	private boolean wasPlaying;
	private Cartoon cartoon;
	/**
	 * Shared by every background callback. showProgress stores a new dialog on each call, and
	 * dismissProgress acts on whichever dialog was stored last.
	 */
	private Dialog progressDialog;

	// 视图层
	ViewPager viewPager;
	LinearLayout infoBar;
	LinearLayout bottomBar;
	private TextView backView;
	private TextView fullScreenView;
	private TextView reportView;
	TextView shareView;
	TextView titleView;
	TextView categoryView;
	TextView authorView;
	TextView favView;
	TextView commentCountView;
	TextView supportView;
	TextView lockView;
	private TextView commentFooterCount;

	// 适配器
	ManHuaAdapter manHuaAdapter;
	CartoonPageAdapter pageAdapter;
	CommentAdapter commentAdapter;
	SimpleAdapter titleAdapter;

	// 数据列表
	SubjectDetail subjectDetail;
	/**
	 * These same list objects are passed to the adapters, and onDetailComplete fills them and then
	 * calls notifyDataSetChanged instead of building new adapters.
	 */
	ArrayList<String> imageList = new ArrayList<String>();
	ArrayList<Comment> comments = new ArrayList<Comment>();
	ArrayList<String> audioList = new ArrayList<String>();
	ArrayList<String> moneyList = new ArrayList<String>();
	/**
	 * Each map holds id, title, thumb_path, category_id, support_count and fav_count, but
	 * titleAdapter binds only title.
	 */
	List<HashMap<String, Object>> searchResults = new ArrayList<HashMap<String, Object>>();

	// 手势识别
	GestureDetectorCompat gestureDetector;

	private ListView chapterList;
	Dialog shareDialog;

	private MyListView commentListView;
	View commentFooter;
	private ListView relatedList;

	/**
	 * Posted on lockView with a 3000 ms delay at start and when switching to landscape, and
	 * removed when the lock button is pressed.
	 */
	Runnable orientationRunnable = new OrientationRunnable(this);

	/**
	 * Set by markMoreAvailable and cleared in onPageSelected when the second-to-last page is
	 * shown.
	 */
	boolean moreAvailable;

	int cartoonId;

	/**
	 * Toggled by the lock button. When true the orientation is pinned; when false it follows the
	 * sensor.
	 */
	private boolean locked;

	/**
	 * Stays null until the detail load succeeds; sendByWX uses it as the share title.
	 */
	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen opens in landscape, so the visibility settings further down match the
		// landscape branch of onConfigurationChanged.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Intent intent = getIntent();

		setContentView(R.layout.manhua);

		// A missing extra gives 0, which fails the assert below only when assertions are enabled.
		cartoonId = intent.getIntExtra(CARTOON_ID, 0);
		cartoon = intent.getParcelableExtra(CARTOON_ENTITY);
		assert (cartoonId > 0);
		assert (cartoon != null);
		// The app must be registered with this ID before sendByWX can send any request.
		wxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
		wxApi.registerApp(Constant.WX_APP_ID);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		lockView = (TextView) findViewById(R.id.lock);
        lockView.setText("锁定");
        // Starts the 3000 ms delay of orientationRunnable as soon as the reader opens.
        lockView.postDelayed(orientationRunnable, 3000);
		lockView.setOnClickListener(this);
		gestureDetector = new GestureDetectorCompat(this,
				new ManHuaGestureListener(this));
		viewPager.setOnTouchListener(new GestureTouchListener(this));
		// 获取底部信息栏控件
		infoBar = (LinearLayout) findViewById(R.id.info_bar);
		titleView = (TextView) findViewById(R.id.cartoon_title);
		categoryView = (TextView) findViewById(R.id.cartoon_classic);
		authorView = (TextView) findViewById(R.id.cartoon_author);
		commentCountView = (TextView) findViewById(R.id.comment_count);

		supportView = (TextView) findViewById(R.id.support);
		favView = (TextView) findViewById(R.id.fav);
		shareView = (TextView) findViewById(R.id.share);

		// 获取漫画列表帧控件
		chapterList = (ListView) findViewById(R.id.chapter_list);
		// 获取底部工具栏控件
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		backView = (TextView) findViewById(R.id.back);
		fullScreenView = (TextView) findViewById(R.id.full_screen);
		reportView = (TextView) findViewById(R.id.report_view);

		// 初始化更多帧
		commentFooter = getLayoutInflater().inflate(R.layout.comment_header,
				null);

		chapterList.addFooterView(commentFooter);

		commentListView = (MyListView) commentFooter.findViewById(R.id.comments);

		// The count_foot footer holds commentFooterCount, which opens CommentActivity in the same
		// way as commentCountView.
		View view = getLayoutInflater().inflate(R.layout.count_foot, null);
		commentListView.addFooterView(view);
		commentFooterCount = (TextView) view.findViewById(R.id.comment_footer);

		relatedList = (ListView) commentFooter.findViewById(R.id.related_list);

		// Landscape start state: only the pager is visible, and the bars and lock button are
		// hidden.
		chapterList.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
		infoBar.setVisibility(View.GONE);
		lockView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);

		supportView.setOnClickListener(this);
		favView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		backView.setOnClickListener(this);
		fullScreenView.setOnClickListener(this);
		reportView.setOnClickListener(this);
		commentCountView.setOnClickListener(this);
		commentFooterCount.setOnClickListener(this);

		supportView.setText("");
		// Sets the favourite icon from the locally stored collected state and the count from the
		// intent's cartoon. It also re-attaches the click listener.
		refreshFavView();
		shareView.setText("");

		// 初始化适配器
		manHuaAdapter = new ManHuaAdapter(this, imageList, moneyList);
		chapterList.setAdapter(manHuaAdapter);
		chapterList.setOnItemClickListener(new PageItemClickListener(this));

		commentAdapter = new CommentAdapter(this, comments);
		commentListView.setAdapter(commentAdapter);
		// commentAdapter receives chapterList scroll events as well as serving commentListView.
		chapterList.setOnScrollListener(commentAdapter);

		// 获取数据详细信息
		if (subjectDetail == null) {
			if (loadDetailTask != null) {
				loadDetailTask.cancel(true);
			}
			loadDetailTask = new SubjectDetailTask(this, cartoonId);
			loadDetailTask.execute();
		}

		// The list does not take focus itself, but its rows' child views can, so controls inside
		// comment rows stay clickable.
		commentListView.setFocusable(false);
		commentListView.setItemsCanFocus(true);

		// 初始化漫画列表

		titleAdapter = new SimpleAdapter(this, searchResults,
				R.layout.search_result_item, new String[] { "title" },
				new int[] { R.id.result_title });
		relatedList.setAdapter(titleAdapter);

		relatedList.setOnItemClickListener(new CartoonItemClickListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping closes the progress dialog. The detail load runs on, so the reader is filled
		// when the user comes back; it is cancelled only when the activity is destroyed.
		dismissProgress();
	}

	@Override
	protected void onDestroy() {
		// The pending detail load is cancelled and the player released. miniPlayer is set to null
		// so that a later onPause skips it.
		if (loadDetailTask != null) {
			loadDetailTask.cancel(true);
		}
		if (miniPlayer != null) {
			miniPlayer.release();
			miniPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Support needs a login. Any earlier support task is cancelled before a new one starts,
		// and the button is disabled once the request starts.
		if (view == supportView) {
			if (!MyApplication.getInstance().isLogin()) {
				ToastManager.getInstance().showToast(this,
						getString(R.string.login_first));
			} else {
				if (supportTask != null) {
					supportTask.cancel(true);
				}
				supportTask = new SupportTask(this);
				supportTask.execute();
				supportView.setEnabled(false);
			}
		} else if (view == favView) {
			if (!MyApplication.getInstance().isLogin()) {
				ToastManager.getInstance().showToast(this,
						getString(R.string.login_first));
			} else {
				// The favourite click listener is detached until the save ends, and onSaveComplete
				// or onCancel reattaches it. This blocks a second save while one is pending.
				favView.setOnClickListener(null);
				if (collectTask != null) {
					collectTask.cancel(true);
				}
				collectTask = new SaveCartoonTask(this, cartoon.getId());
				collectTask.execute();
			}
		} else if (view == shareView) {
			// A new dialog is built only when none is showing, so repeated taps do not stack
			// dialogs. Each build creates a fresh Dialog.
			if (shareDialog == null || !shareDialog.isShowing()) {
				LayoutInflater li = LayoutInflater.from(this);
				View v = li.inflate(R.layout.showdialog, null);
				TextView button1 = (TextView) v.findViewById(R.id.button1);
				TextView button2 = (TextView) v.findViewById(R.id.button2);
				TextView button3 = (TextView) v.findViewById(R.id.button3);
				TextView cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
				TextView callbackBtn = (TextView) v
						.findViewById(R.id.callback_btn);

				button1.setOnClickListener(new ShareQqNoOpClickListener(this));
				button2.setOnClickListener(new ShareSessionClickListener(this));
				callbackBtn.setOnClickListener(new ShareWeiboNoOpClickListener(this));
				button3.setOnClickListener(new ShareTimelineClickListener(this));
				cancelBtn.setOnClickListener(new ShareCancelNoOpClickListener(this));

				shareDialog = new Dialog(this, R.style.dialog_share_page);
				shareDialog.setContentView(v);
				shareDialog.setCanceledOnTouchOutside(false);
				Window dialogWindow = shareDialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				dialogWindow.setWindowAnimations(R.style.share_anim_style);
				shareDialog.show();

				// The dialog is given the full display width after show(), and it sits at the
				// bottom because of the gravity set above.
				Display d = this.getWindowManager().getDefaultDisplay();
				WindowManager.LayoutParams p = dialogWindow.getAttributes();
				p.width = d.getWidth();
				dialogWindow.setAttributes(p);
			}
		} else if (view == backView) // 判断关闭漫画
		{

			// Back works in two steps: from landscape it only rotates to portrait, and only a tap
			// in portrait finishes the activity.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				finish();
			}
		} else if (view == fullScreenView) // 横竖屏切换
		{
			// Toggles the orientation. The layout swap itself happens in onConfigurationChanged.
			// Entering landscape resets the lock label and restarts the 3000 ms runnable.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				Log.v("getInfo", "mScreenTv.onclick............");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				lockView.removeCallbacks(orientationRunnable);
				lockView.setText("锁定");
				lockView.postDelayed(orientationRunnable, 3000);
			}
		} else if (view == reportView) {
			Log.v("getInfo", "ManHuaActivity..Onclick");
			Toast.makeText(this,
					this.getResources().getString(R.string.report_success),
					Toast.LENGTH_SHORT).show();
		} else if ((view == commentCountView || view == commentFooterCount)
				&& subjectDetail != null) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra(CARTOON_ID, cartoonId);
			intent.putExtra(CARTOON_TYPE, this.subjectDetail.getCartoonType());
			startActivity(intent);
		} else if (view == lockView
				&& getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Locking cancels the pending runnable and pins the current orientation.
			// getOrientation returns the display rotation, and rotation 180 or 270 maps to the
			// reverse variants. For example, a landscape screen at rotation 270 is pinned to
			// REVERSE_LANDSCAPE, and one at rotation 90 to LANDSCAPE.
			if (!locked) {
				lockView.removeCallbacks(orientationRunnable);
				if (!locked) {
					lockView.setText("解锁");
					int orientation = getResources().getConfiguration().orientation;
					int rotation = getWindowManager().getDefaultDisplay()
							.getOrientation();
					if (rotation == Surface.ROTATION_0
							|| rotation == Surface.ROTATION_90) {
						if (orientation == Configuration.ORIENTATION_PORTRAIT) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					} else if (rotation == Surface.ROTATION_180
							|| rotation == Surface.ROTATION_270) {
						if (orientation == Configuration.ORIENTATION_PORTRAIT) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						}
					}
					locked = true;
				}
			} else {
				// Unlocking returns orientation control to the sensor.
				lockView.setText("锁定");
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				locked = false;
			}
		}
	}

	/**
	 * Re-attaching the click listener here is what ends the favourite lockout when a save
	 * completes.
	 */
	private void refreshFavView() {
		Drawable favDrawable;
		if (CartoonPicHelper.isCollect(cartoon)) {
			favDrawable = getResources().getDrawable(R.drawable.fav);
		} else {
			favDrawable = getResources().getDrawable(R.drawable.unfav);
		}
		// Appending "" turns the numeric count into a string, so setText shows the number and does
		// not treat it as a resource id.
		favView.setText(cartoon.getFavCount() + "");
		favView.setCompoundDrawablesWithIntrinsicBounds(null, favDrawable,
				null, null);
		favView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wasPlaying) {
			miniPlayer.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (miniPlayer != null) {
			// Playback state is read before pausing; otherwise isPlaying would always report false
			// by the time onResume runs.
			wasPlaying = miniPlayer.isPlaying();
			miniPlayer.pause();
		}
	}

	/**
	 * Does nothing while cartoon is null; otherwise it hands the whole cartoon to Cartoon.buy.
	 */
	public void buy(int position) {
		if (cartoon != null) {
			Cartoon.buy(this,cartoon);
		}
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Triggers on the second-to-last image. For example, with 10 images, selecting index 8 clears
	 * moreAvailable if it was set.
	 */
	public void onPageSelected(int position) {
		if (position == imageList.size() - 2) {
			if (moreAvailable) {
				moreAvailable = false;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape shows only the pager with white-styled bar icons. Portrait shows the chapter
		// list with the info and bottom bars and dark text.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏时隐藏
			fullScreen = true;
			chapterList.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			lockView.setVisibility(View.GONE);
			infoBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			lockView.setVisibility(View.GONE);
			fullScreenView.setText("还原");
			fullScreenView.setTextColor(Color.WHITE);
			Drawable screenDrawable = getResources().getDrawable(
					R.drawable.fullscreen_r);
			// setCompoundDrawables draws with the bounds it is given, so each drawable gets bounds
			// from its minimum size first, or it would not be drawn at its proper size.
			screenDrawable.setBounds(0, 0,
					screenDrawable.getMinimumWidth(),
					screenDrawable.getMinimumHeight());
			fullScreenView.setCompoundDrawables(screenDrawable, null, null,
					null);
			bottomBar.setBackgroundResource(R.drawable.shape_fdftf8_r);

			Drawable backDrawable = getResources().getDrawable(
					R.drawable.back_r);
			backDrawable.setBounds(0, 0,
					backDrawable.getMinimumWidth(),
					backDrawable.getMinimumHeight());
			backView.setCompoundDrawables(backDrawable, null, null, null);
			backView.setTextColor(Color.WHITE);
			Drawable reportDrawable = getResources().getDrawable(
					R.drawable.report_r);
			reportDrawable.setBounds(0, 0,
					reportDrawable.getMinimumWidth(),
					reportDrawable.getMinimumHeight());
			reportView
					.setCompoundDrawables(reportDrawable, null, null, null);
			reportView.setTextColor(Color.WHITE);
			// pageAdapter exists only after a successful detail load, so it is checked before use.
			if (pageAdapter != null) {
				pageAdapter.notifyDataSetChanged();
			}

		} else {
			// 非全屏时显示
			fullScreen = false;
			chapterList.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			lockView.setVisibility(View.GONE);
			infoBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			fullScreenView.setText("全屏看");
			Drawable screenDrawable = getResources().getDrawable(
					R.drawable.fullscreen);
			screenDrawable.setBounds(0, 0,
					screenDrawable.getMinimumWidth(),
					screenDrawable.getMinimumHeight());
			fullScreenView.setCompoundDrawables(screenDrawable, null, null,
					null);
			fullScreenView.setTextColor(Color.parseColor("#333333"));
			bottomBar.setBackgroundResource(R.drawable.shape_ffffff);

			Drawable backDrawable = getResources().getDrawable(R.drawable.back);
			backDrawable.setBounds(0, 0,
					backDrawable.getMinimumWidth(),
					backDrawable.getMinimumHeight());
			backView.setCompoundDrawables(backDrawable, null, null, null);
			backView.setTextColor(Color.parseColor("#333333"));
			Drawable reportDrawable = getResources().getDrawable(
					R.drawable.report);
			reportDrawable.setBounds(0, 0,
					reportDrawable.getMinimumWidth(),
					reportDrawable.getMinimumHeight());
			reportView
					.setCompoundDrawables(reportDrawable, null, null, null);
			reportView.setTextColor(Color.parseColor("#333333"));
			// manHuaAdapter is created in onCreate, so it needs no null check.
			manHuaAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called when a background task starts; it shows the shared progress dialog.
	 */
	public void onPre() {
		showProgress();
	}

	public void showProgress() {
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}

	/**
	 * Besides closing the progress dialog, this re-attaches the favourite listener that onClick
	 * detached.
	 */
	public void onCancel() {
		dismissProgress();
		favView.setOnClickListener(this);
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The default message is used for every kind except NETWORK. CONVERSION, UNEXPECTED and HTTP
	 * only print the stack trace as well, and an unknown kind throws before any toast is shown.
	 */
	public void onError(RuntimeException e) {
		dismissProgress();
		String toastMsg = "加载失败";

		if (e instanceof RetrofitError) {
			RetrofitError err = (RetrofitError) e;
			switch (err.getKind()) {
			case NETWORK:
				toastMsg = "网络异常";
				break;
			case CONVERSION:
			case UNEXPECTED:
				err.printStackTrace();
				break;
			case HTTP:
				Response response = err.getResponse();
				if (response != null && response.getStatus() == 403) {
					err.printStackTrace();
				} else {
					err.printStackTrace();
				}
				break;
			default:
				throw new AssertionError("Unknown error kind: " + err.getKind());
			}
		}
		ToastManager.getInstance().showToast(this, toastMsg);
	}

	// 填充详情数据：计数、标题、列表及翻页适配器
	static void onDetailComplete(ManHuaActivity activity, Result<SubjectDetail> result) {
		if (result != null) {
			Integer error = result.getError();
			switch (error) {
			case 0:
				SubjectDetail data = result.getData();
				activity.subjectDetail = data;
				if (data != null) {
					Log.v("getInfo", "detail::::::::::::::::::" + data.getId());
					activity.supportView.setText(String.valueOf(data.getSupportCount()));
					activity.favView.setText(String.valueOf(data.getFavCount()));
					activity.shareView.setText(String.valueOf(data.getShareCount()));
					activity.titleView.setText(data.getTitle());
					activity.title = data.getTitle();
					activity.commentCountView.setText(data.getCommentCount());
					activity.categoryView.setText("专题 > " + data.getCategory_name()
							+ "  " + data.getCreate_time());
					activity.authorView.setText(String.valueOf(data.getHospital())
							+ " " + data.getOffice() + data.getDoctor() + " 审核");
					// The server reports support as an int, where 1 means the user has already
					// supported this item.
					activity.setSupportedIcon(data.isSupport() == 1);
					List<String> imgList = data.getImgList();
					List<Comment> commentList = data.getCommentList();
					List<String> audios = data.getAudioList();
					List<String> moneys = data.getMoney_list();
					List<Cartoon> searchList = data.getSearchList();
					// moneyList and searchResults are cleared before filling, while imageList,
					// comments and audioList are appended to.
					if (moneys != null) {
						activity.moneyList.clear();
						activity.moneyList.addAll(moneys);
					}
					if (imgList != null) {
						activity.imageList.addAll(imgList);
						activity.manHuaAdapter.notifyDataSetChanged();
					}
					if (commentList != null) {
						// The comment adapter gets the cartoon id and type before the rows are
						// added.
						activity.commentAdapter.setCartoonId(activity.cartoonId);
						activity.commentAdapter.setCartoonType(data.getCartoonType());
						activity.comments.addAll(commentList);
						activity.commentAdapter.notifyDataSetChanged();
					}
					if (audios != null) {
						activity.audioList.addAll(audios);
					}
					if (searchList != null) {
						activity.searchResults.clear();
						for (Cartoon item : searchList) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id", item.getId());
							map.put("title", item.getTitle());
							map.put("thumb_path", item.getThumbPath());
							map.put("category_id", item.getCategoryId());
							map.put("support_count", item.getSupportCount());
							map.put("fav_count", item.getFavCount());
							activity.searchResults.add(map);
						}
						activity.titleAdapter.notifyDataSetChanged();
					}
					// A new page adapter is built on each successful load and replaces the pager's
					// current one, sharing the same image and money lists.
					activity.pageAdapter = new CartoonPageAdapter(activity,
							activity.imageList, activity.moneyList, data.getId());
					activity.viewPager.setAdapter(activity.pageAdapter);
				}
				break;
			default:
				Toast.makeText(activity,
						Utils.getErrorMessage(error.intValue()),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// The progress dialog is closed on every path, including a null result and a server error.
		activity.dismissProgress();
	}

	/**
	 * Chooses the supported or unsupported drawable and places it above the text at its intrinsic
	 * size.
	 */
	final void setSupportedIcon(boolean hasSupported) {
		Drawable supportDrawable = hasSupported ? getResources().getDrawable(
				R.drawable.supported) : getResources().getDrawable(
				R.drawable.support);
		supportView.setCompoundDrawablesWithIntrinsicBounds(null,
				supportDrawable, null, null);
	}

	/**
	 * Builds a webpage share with the loaded title, a single-space description and the app logo as
	 * thumbnail bytes. The transaction tag includes the current time so each request differs, and
	 * the flag picks the timeline or the one-to-one session scene.
	 */
	public void sendByWX(boolean isSendToTimeLine) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://develop.example/manyi/index.php?s=/Api/web/download.html";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = " ";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_logo_64);
		msg.thumbData = Utils.bmpToByteArray(thumb, false);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = isSendToTimeLine ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
	}

	/**
	 * The only setter of moreAvailable in this class.
	 */
	static void markMoreAvailable(ManHuaActivity activity) {
		activity.moreAvailable = true;
	}

	/**
	 * cartoonType 1 updates the list adapter; any other type updates the pager adapter. Both
	 * receive the price and position from the result.
	 */
	public void onBuyComplete(Result<BuyResult> result, int cartoonType) {
		if (result != null) {
			if (result.getError() == 0) {
				BuyResult buyResult = result.getData();
				MyApplication.getInstance().getUserInfo();
				// 更新列表数据
				if (cartoonType == 1) {
					manHuaAdapter.updateBuyResult(buyResult.getPrice(),
							buyResult.getPos());
				} else {
					pageAdapter.updateBuyResult(buyResult.getPrice(),
							buyResult.getPos());
				}
			} else {
				Toast.makeText(this,
						Utils.getErrorMessage(result.getError()),
						Toast.LENGTH_SHORT).show();
			}
		}
		dismissProgress();
	}

	public int getCartoonId() {
		return cartoonId;
	}

	/**
	 * CartoonPicHelper.collect returns the new favourite state, which picks the toast text. The
	 * server's fav count is copied into the held cartoon before refreshFavView redraws it.
	 */
	public void onSaveComplete(Result<Cartoon> result) {
		if (result != null) {
			if (result.getError() == 0) {
				Cartoon cartoon = result.getData();
				boolean fav = CartoonPicHelper.collect(cartoon);
				this.cartoon.setFav_count(cartoon.getFavCount());
				refreshFavView();
				if (fav) {
					ToastManager.getInstance().showToast(this,
							getString(R.string.exception_cartoon_love));
				} else {
					ToastManager.getInstance().showToast(this,
							getString(R.string.exception_cartoon_report));
				}
			} else {
				Toast.makeText(this,
						Utils.getErrorMessage(result.getError()),
						Toast.LENGTH_SHORT).show();
			}
		}
		// Re-attached on every path, including a null result or a server error, so the favourite
		// button never stays dead after a save.
		favView.setOnClickListener(this);
		dismissProgress();
	}
}
