/*
 * Shows the signed-in user's profile and account actions: onResume fills the name, balance and VIP
 * state from the cached MyApplication user, then starts background requests whose static handlers
 * refresh those views and reload the bought and collected lists in CartoonPicHelper. onClick sends
 * each button to its activity, or to LoginActivity when no one is signed in, and the avatar opens
 * a bottom dialog. Picture results come back through onActivityResult, which chains a camera or
 * gallery result into a crop (request 6) and then into AvatarUploadTask. Each request task is held
 * in a field and cancelled before a new one starts, and the shared progressDialog is dismissed by
 * the handlers.
 */
package com.fenrinor.manyi.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.Bean.UserMoreInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.utils.FragmentTask;
import com.fenrinor.manyi.ui.BuyVipDialog;
import com.fenrinor.manyi.ui.CookActivity;
import com.fenrinor.manyi.ui.DialogAboutActivity;
import com.fenrinor.manyi.ui.DialogBoughtActivity;
import com.fenrinor.manyi.ui.DialogClockActivity;
import com.fenrinor.manyi.ui.DialogCollectActivity;
import com.fenrinor.manyi.ui.DialogMsgActivity;
import com.fenrinor.manyi.ui.DialogRechargeActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.UserFeedbackActivity;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述:我的Fragment
 */
public class MeFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Most of these buttons are disabled when clicked, so a second tap cannot start the same
	 * screen twice, and onResume enables them again once the fragment is back in front.
	 */
	private Button loginButton;
	Button messageButton;
	private Button vipButton;
	private Button rechargeButton;
	private Button boughtButton;
	private Button reminderButton;
	private Button collectButton;
	private Button feedbackButton;
	private Button infoButton;
	private Button aboutButton;
	private Button cookButton;
	private TextView usernameText;
	/**
	 * The VIP icon shows R.drawable.kk for members and R.drawable.dd otherwise; both onResume and
	 * handleUserMoreInfoResult set it.
	 */
	ImageView vipBadge;
	TextView coinsText;
	TextView vipDaysText;
	ImageView avatarView;

	private Dialog progressDialog;
	/**
	 * Argument key: when it is true, onActivityCreated opens the message screen at once.
	 */
	public static final String IS_ALERT = "is_alert";

	/**
	 * Set from MyApplication in onResume; handleUserMoreInfoResult later writes the server's VIP
	 * time into it.
	 */
	UserInfo userInfo;
	/**
	 * Last server answer kept by handleUserMoreInfoResult, or null if that answer had no data.
	 */
	UserMoreInfo moreInfo;
	/**
	 * Kept so that the next onResume can cancel a request that is still running before it starts a
	 * new one.
	 */
	private UserInfoLoadTask moreInfoTask;
	Dialog avatarDialog;
	private AvatarUploadTask uploadTask;
	/**
	 * Used by handleUserMoreInfoResult when it loads the avatar, so a repeated image is read from
	 * the memory or disk cache.
	 */
	DisplayImageOptions imageOptions;

	private BuyListFetcher buyListTask;
	private SaveListFetcher saveListTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		// Inflated with no parent, so the root element's layout parameters are not applied until
		// the fragment's container attaches the view.
		View rootView = inflater.inflate(R.layout.fragment_me, null);
		loginButton = (Button) rootView.findViewById(R.id.fragment_me_login);
		messageButton = (Button) rootView.findViewById(R.id.fragment_me_message);
		vipButton = (Button) rootView.findViewById(R.id.fragment_me_huiyuan);
		rechargeButton = (Button) rootView.findViewById(R.id.fragment_me_chongzhi);
		boughtButton = (Button) rootView.findViewById(R.id.fragment_me_yigou);
		reminderButton = (Button) rootView.findViewById(R.id.fragment_me_mes_set);
		collectButton = (Button) rootView.findViewById(R.id.fragment_me_shoucang);
		feedbackButton = (Button) rootView.findViewById(R.id.fragment_me_yijian);
		infoButton = (Button) rootView.findViewById(R.id.fragment_me_info);
		aboutButton = (Button) rootView.findViewById(R.id.fragment_me_about);
		cookButton = (Button) rootView.findViewById(R.id.fragment_me_cook);
		usernameText = (TextView) rootView.findViewById(R.id.fragment_me_user_name);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		vipBadge = (ImageView) rootView.findViewById(R.id.fragment_me_vip_icon);
		coinsText = (TextView) rootView.findViewById(R.id.fragment_me_coins);
		vipDaysText = (TextView) rootView.findViewById(R.id.fragment_me_vip_days);
		Log.v("getInfo", "onCreateView''''''''''''''''");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.v("getInfo", "onActivityCreated''''''''''''''''");
		loginButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		vipButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);
		boughtButton.setOnClickListener(this);
		reminderButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		cookButton.setOnClickListener(this);
		// Arguments are only read here, so the alert screen opens when the activity is created,
		// not on each resume.
		Bundle data=getArguments();
		if (null!=data) {
			boolean isalert=data.getBoolean(IS_ALERT, false);
			if (isalert) {
				Intent intent = new Intent(MeFragment.this.getActivity(),DialogMsgActivity.class);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("getInfo", "onResume''''''''''''''''");
		 // These re-enable the buttons that onClick disabled before it launched another screen.
		 loginButton.setEnabled(true);
		 messageButton.setEnabled(true);
		 vipButton.setEnabled(true);
		 rechargeButton.setEnabled(true);
		 boughtButton.setEnabled(true);
		 reminderButton.setEnabled(true);
		 collectButton.setEnabled(true);
		 feedbackButton.setEnabled(true);
		 infoButton.setEnabled(true);
		 aboutButton.setEnabled(true);

		// The cached user drives the first display; the three requests started below overwrite
		// parts of it when they return.
		if (MyApplication.getInstance().isLogin()) {
			userInfo = MyApplication.getInstance().getUserInfo();
			if (userInfo != null) {
				usernameText.setText(userInfo.getUsername());
				fetchBuyCartoonList();
				fetchSaveCartoonList();
			}
			// getVipTime is in seconds, so the current time is divided by 1000 before subtracting,
			// giving the seconds of membership left.
			long vipDays = userInfo.getVipTime() - System.currentTimeMillis()
					/ 1000;
			int days = 0;
			if (vipDays > 0) {
				// Any started day counts as a whole day; for example 90000 seconds left gives
				// 90000/86400 = 1.04, which rounds up to 2 days, and a past end time stays 0.
				days = (int) Math.ceil(vipDays / 60f / 60 / 24);
			}
			
			if (MyApplication.getInstance().isLogin()) {
				if (moreInfoTask != null) {
					moreInfoTask.cancel(true);
				}
				// A fresh task is needed because a task object cannot be executed twice.
				moreInfoTask = new UserInfoLoadTask(this);
				moreInfoTask.execute();
			}
			
			// This shows the cached balance; handleUserMoreInfoResult sets the server's balance
			// once the request returns.
			coinsText.setText(userInfo.getMoney() + "医币");
			// Here the flag comes from the cached user; the server's flag replaces it once
			// handleUserMoreInfoResult runs.
			if (MyApplication.getInstance().getUserInfo().getIsVip()) {
				vipBadge.setImageResource(R.drawable.kk);
				vipDaysText.setText(days+"天");
			} else {
				vipDaysText.setText("非会员");
				vipBadge.setImageResource(R.drawable.dd);
			}
		} else {
			// Signed out: the labels are reset so that a previous user's name, balance and unread
			// count are not left on screen.
			usernameText.setText("未登录");
			coinsText.setText("0医币");
			messageButton.setText("消息中心" + "(0)");
			vipBadge.setImageResource(R.drawable.dd);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			 loginButton.setEnabled(false);
			if (!MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == messageButton) {
			// The login branch below enables the button again at once, because the user may come
			// back without a resume that would enable it.
			messageButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						DialogMsgActivity.class);
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
				messageButton.setEnabled(true);
			}
		} else if (v == vipButton) {
			 vipButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						BuyVipDialog.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == rechargeButton) {
			rechargeButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						DialogRechargeActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == boughtButton) {
			 boughtButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
                // The list is filled by handleBuyListResult, so it stays empty until that request
                // has returned after onResume.
                if (CartoonPicHelper.getBuyList().isEmpty()) {
	            	ToastManager.getInstance().showToast(getActivity(), this.getString(R.string.user_no_buy));
	            	// No screen is started here, so the button has to be enabled again by hand.
	            	boughtButton.setEnabled(true);
	            }
				else {
					Intent intent = new Intent(MeFragment.this.getActivity(),
							DialogBoughtActivity.class);
					startActivity(intent);
				}
				
			}else {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == reminderButton) {
			 reminderButton.setEnabled(false);
			Intent intent = new Intent(MeFragment.this.getActivity(),
					DialogClockActivity.class);
			startActivity(intent);
		} else if (v == collectButton) {
			 collectButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
				// The collect list is filled by handleSaveListResult; an empty list only shows a
				// toast and enables the button again.
				if (CartoonPicHelper.getCollectList().size() == 0) {
					ToastManager.getInstance().showToast(getActivity(), this.getString(R.string.user_no_save));
					collectButton.setEnabled(true);
				}else {
					Intent intent = new Intent(MeFragment.this.getActivity(),
							DialogCollectActivity.class);
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == feedbackButton) {
			 feedbackButton.setEnabled(false);
			if (MyApplication.getInstance().isLogin()) {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						UserFeedbackActivity.class);
				startActivity(intent);
			}else{
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		} else if (v == infoButton) {
			// This button is never disabled, so no re-enabling is needed.
			ToastManager.getInstance().showToast(getActivity(), getActivity().getString(R.string.user_no_message));
		} else if (v == aboutButton) {
			 aboutButton.setEnabled(false);
			Intent intent = new Intent(MeFragment.this.getActivity(),
					DialogAboutActivity.class);
			startActivity(intent);
		} else if (avatarView == v) {
			if (MyApplication.getInstance().isLogin()) {
				if (userInfo != null) {
					// Only one avatar dialog at a time: while the earlier one is showing, a second
					// tap does nothing.
					if (avatarDialog == null || !avatarDialog.isShowing()) {
						LayoutInflater inflater = LayoutInflater
								.from(getActivity());
						View layout = inflater.inflate(
								R.layout.fragment_me_dialog, null);
						layout.findViewById(R.id.personal_head_select);
						View camera = layout
								.findViewById(R.id.personal_camera_pictrue);
						View gallery = layout
								.findViewById(R.id.personal_gallery_pictrue);
						View logout = layout
								.findViewById(R.id.personal_logout_btn);
						// the listener is attached to the whole dialog layout
						layout.setOnClickListener(new HeadPhotoClickListener(
								this));
						camera.setOnClickListener(new HeadPhotoClickListener(this));
						gallery.setOnClickListener(new DismissDialogClickListener(
								this));
						logout.setOnClickListener(new LogoutClickListener(this));
						avatarDialog = new Dialog(getActivity(),
								R.style.AlertDialogStyle);
						avatarDialog.setContentView(layout);
						avatarDialog.setCanceledOnTouchOutside(true);
						Window dialogWindow = avatarDialog.getWindow();
						// The dialog sits at the bottom of the screen and enters with the
						// AnimBottomButton animation.
						dialogWindow.setGravity(Gravity.BOTTOM);
						dialogWindow.setWindowAnimations(R.style.AnimBottomButton);
						avatarDialog.show();
						// The width is set after show() so that it applies to the dialog window
						// that now exists; its width equals the screen width.
						Display d = getActivity().getWindowManager()
								.getDefaultDisplay(); // 获取屏幕宽、高用
						WindowManager.LayoutParams p = dialogWindow
								.getAttributes(); // 获取对话框当前的参数值
						p.width = d.getWidth(); // 宽度设置为屏幕宽度
						dialogWindow.setAttributes(p);
					}
				}
			} else {
				Intent intent = new Intent(MeFragment.this.getActivity(),
						LoginActivity.class);
				startActivity(intent);
			}
		}
		else if (v==cookButton) {
			Intent intent=new Intent(MeFragment.this.getActivity(), CookActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v("getInfo", "onActivityResult''''''''''''''''");
		// Request 6 is the crop started by startPhotoZoom; 7 expects the photo in a file named
		// head_ at the root of external storage; 8 expects the chosen picture's URI in the result
		// data.
		switch (requestCode) {
		case 6:
			// 取得裁剪后的图片
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop returns the bitmap itself under "data", because startPhotoZoom asks
					// for return-data.
					Bitmap photo = extras.getParcelable("data");
					saveBitmapAndUpload(photo);
				}
			}
			break;
		case 7:
			File temp = new File(Environment.getExternalStorageDirectory(),
					"head_");
			if (temp.exists()) {
				// avatarDialog is unset when the fragment was recreated while the camera was open.
				if (avatarDialog != null) {
					avatarDialog.dismiss();
				}
				// The photo file goes through the same crop step as a gallery picture, so every
				// avatar reaches request 6 the same way.
				startPhotoZoom(Uri.fromFile(temp));
			}
			break;
		case 8:
			if (data != null) {
				Uri uri = data.getData();
				if (avatarDialog != null) {
					avatarDialog.dismiss();
				}
				startPhotoZoom(uri);
			}
			break;
		}

	}

	/**
	 * Asks the system crop screen for a square 300 by 300 crop of the image at uri; its result
	 * arrives in onActivityResult as request 6.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// With return-data the cropped bitmap comes back in the result Intent instead of being
		// written to a file.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 6);
	}

	public void saveBitmapAndUpload(Bitmap bitmap) {
		// Cancels an upload that is still running, so only the latest cropped picture is sent.
		if (uploadTask != null) {
			uploadTask.cancel(true);
		}
		uploadTask = new AvatarUploadTask(this, bitmap);
		uploadTask.execute();
	}

	/**
	 * Writes the bitmap as lossless PNG, creating parent directories as needed. It returns false
	 * on IOException.
	 */
	static boolean saveBitmap(String path, Bitmap bitmap) {
		File f = new File(path);
		boolean success = false;
		try {
			String parent = f.getParent();
			File parentFile = new File(parent);
			// Missing parent directories are created first, because FileOutputStream cannot create
			// them.
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
			FileOutputStream fos;
			fos = new FileOutputStream(f);
			// The stream is closed in finally, so it is released even if compress or flush throws.
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			// Reached only when writing and closing finished without an IOException.
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}

	public void showProgress() {
		// Each call replaces the stored dialog, so dismissProgress closes only the one shown last.
		progressDialog = Utils.createProgressDialog(getActivity());
		progressDialog.show();
	}

	final void dismissProgress() {
		// The result handlers call this whether or not a progress dialog was ever shown, so the
		// null check covers the case where it was not.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shared error path for every request task: it closes the progress dialog and shows a toast
	 * with a message chosen by the kind of failure.
	 */
	static void handleLoadError(MeFragment fragment, RuntimeException error) {
		fragment.dismissProgress();
		// Errors that are not RetrofitError, and any Retrofit kind except NETWORK, keep this
		// general load-failed text.
		String msg = "加载失败";
		if (error instanceof RetrofitError) {
			RetrofitError re = (RetrofitError) error;
			switch (re.getKind()) {
			case NETWORK:
				msg = "网络异常";
				break;
			case CONVERSION:
				re.printStackTrace();
				break;
			case HTTP:
				Response r = re.getResponse();
				if (r != null && r.getStatus() == 403) {
					re.printStackTrace();
				} else {
					re.printStackTrace();
				}
				break;
			case UNEXPECTED:
				re.printStackTrace();
				break;
			default:
				// An error kind outside the four handled ones is not turned into a toast but ends
				// in AssertionError.
				throw new AssertionError("Unknown error kind: " + re.getKind());
			}
		}
		ToastManager.getInstance().showToast(fragment.getActivity(), msg);
	}

	static void handleUserMoreInfoResult(MeFragment fragment, Result<UserMoreInfo> result) {
		// A null result only closes the progress dialog.
		if (result != null) {
			Integer error = result.getError();
			// Error code 0 means success; any other code is shown as a toast with the text from
			// Utils.getErrorMessage.
			switch (error) {
			case 0: {
				UserMoreInfo data = result.getData();
				fragment.moreInfo = data;
				// With no data, the views keep what onResume set from the cached user.
				if (data != null) {
					fragment.messageButton.setText("消息中心(" + String.valueOf(data.getUnread_count()) + ")");
					fragment.coinsText.setText(data.getMoney() + "医币");
					if (!TextUtils.isEmpty(data.getPath())) {
						ImageLoader.getInstance().displayImage(data.getPath(), fragment.avatarView, fragment.imageOptions);
					}
					// The VIP flag and the day count come from the fresh server answer.
					fragment.userInfo.setVipTime(data.getVipTime());
					if (data.getIsVip() > 0) {
						long vipSeconds = data.getVipTime() - System.currentTimeMillis() / 1000;
						// Same rounding as in onResume: the remaining seconds are rounded up to
						// whole days, and an end time already past gives 0.
						int days = vipSeconds > 0 ? (int) Math.ceil(vipSeconds / 60f / 60 / 24) : 0;
						fragment.vipBadge.setImageResource(R.drawable.kk);
						fragment.vipDaysText.setText(days + "天");
					} else {
						fragment.vipDaysText.setText("非会员");
						fragment.vipBadge.setImageResource(R.drawable.dd);
					}
				}
				break;
			}
			default:
				Toast.makeText(fragment.getActivity(), Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// Runs after both the success and the error branch, so the progress dialog is closed once
		// the answer has been handled.
		fragment.dismissProgress();
	}

	/**
	 * Runs only when signed in, and replaces any running request so only the newest answer fills
	 * the list.
	 */
	public void fetchBuyCartoonList() {
		if (MyApplication.getInstance().isLogin()) {
			if (buyListTask != null) {
				buyListTask.cancel(true);
			}
			buyListTask = new BuyListFetcher(this);
			buyListTask.execute();
		}
	}

	/**
	 * Only error code 0 changes anything; other codes and a null result leave the cached list as
	 * it was.
	 */
	static void handleBuyListResult(MeFragment fragment, Result<List<Cartoon>> result) {
		fragment.dismissProgress();
		if (result != null) {
			int error = result.getError();
			switch (error) {
				case 0:{
					List<Cartoon> list=result.getData();
					if (list!=null) {
						// The old list is cleared only when new data has arrived, so a failed
						// request keeps the previous list.
						CartoonPicHelper.clearBuyList();
						for (int i = 0; i < list.size(); i++) {
							CartoonPicHelper.buyCartoon(list.get(i));
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Same pattern as fetchBuyCartoonList, for the collected list.
	 */
	public void fetchSaveCartoonList() {
		if (MyApplication.getInstance().isLogin()) {
			if (saveListTask != null) {
				saveListTask.cancel(true);
			}
			saveListTask = new SaveListFetcher(this);
			saveListTask.execute();
		}
	}

	/**
	 * Like handleBuyListResult, but it refills CartoonPicHelper's collect list, which the collect
	 * button checks before it opens its screen.
	 */
	static void handleSaveListResult(MeFragment fragment, Result<List<Cartoon>> result) {
		fragment.dismissProgress();
		if (result != null) {
			int error = result.getError();
			switch (error) {
			case 0:
				List<Cartoon> list = result.getData();
				if (list != null) {
					CartoonPicHelper.clearCollectList();
					for (int i = 0; i < list.size(); i++) {
						CartoonPicHelper.collect(list.get(i));
					}
				}
				break;
			}
		}
	}

	/**
	 * Static nested task: it keeps no hidden reference to an outer instance and gets the fragment
	 * as scope in each callback, handing the result to the static handlers above.
	 */
	public static class BuyListFetcher extends FragmentTask<MeFragment, Result<List<Cartoon>>> {

		public BuyListFetcher(Fragment lifetimeScope) {
			super(lifetimeScope);
		}

		@Override
		protected void onPre(MeFragment scope) {

		}

		@Override
		protected Result<List<Cartoon>> doInBackground(MeFragment scope) {
			// Runs away from the main thread; the returned Result goes to onComplete, and a thrown
			// RuntimeException goes to onError.
			return new ManyiService().buyCartoonList();
		}

		@Override
		protected void onComplete(MeFragment scope, Result<List<Cartoon>> result) {
			MeFragment.handleBuyListResult(scope, result);
		}

		@Override
		protected void onError(MeFragment scope, RuntimeException error) {
			MeFragment.handleLoadError(scope, error);
		}

		@Override
		protected void onCancel(MeFragment scope) {
			scope.dismissProgress();
		}
	}

	/**
	 * Same shape as BuyListFetcher, but it loads the collected list.
	 */
	public static class SaveListFetcher extends
			FragmentTask<MeFragment, Result<List<Cartoon>>> {

		public SaveListFetcher(Fragment lifetimeScope) {
			super(lifetimeScope);
		}

		@Override
		protected void onPre(MeFragment scope) {

		}

		@Override
		protected Result<List<Cartoon>> doInBackground(MeFragment scope) {
			return new ManyiService().saveCartoonList();
		}

		@Override
		protected void onComplete(MeFragment scope, Result<List<Cartoon>> result) {
			MeFragment.handleSaveListResult(scope, result);
		}

		@Override
		protected void onError(MeFragment scope, RuntimeException error) {
			MeFragment.handleLoadError(scope, error);
		}

		@Override
		protected void onCancel(MeFragment scope) {
			scope.dismissProgress();
		}
	}
}
