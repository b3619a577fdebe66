/*
 * Shows the comments for one cartoon, identified by the "cartoon_id" and "cartoon_type" intent
 * extras, and lets a logged-in user post a new one. The list view and CommentAdapter share the
 * comments list, so the activity changes that list and then notifies the adapter. onCreate starts
 * a CommentListLoadTask, and comment() opens a bottom dialog whose submit listener receives the
 * text field. The static callbacks showLoadError, onCommentsLoaded and onCommentSubmitted take the
 * activity as an argument, update its list and show messages, and each of them closes the progress
 * dialog.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.adapter.CommentAdapter;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState) ;
		setContentView (R.layout.activity_comment) ;
		
		cartoonId = getIntent ().getIntExtra ("cartoon_id", 0) ; // 传出动画的id
		// A missing extra defaults to 0 for both the id and the type.
		cartoonType = getIntent ().getIntExtra ("cartoon_type", 0); // 传出动画的id类型
		
		listView = (ListView) findViewById(R.id.list_comment);
		backView = (TextView) findViewById(R.id.button_back);
		commentView = (TextView) findViewById(R.id.button_comment);
		
		backView.setOnClickListener(this);
		commentView.setOnClickListener(this);
		
		listView.setOnItemClickListener (new CommentItemClickListener (this)) ;
		
		// The adapter gets the same comments list the callbacks fill, plus the cartoon id and
		// type, and it also serves as the list's scroll listener.
		adapter = new CommentAdapter (this, comments, cartoonId, cartoonType) ;
		listView.setAdapter(adapter); 
		listView.setOnScrollListener(adapter);
		
		if(loadedComments == null){
			// 列表cache为空，需要取数据
			if(loadTask!= null){
				// Any running load task is cancelled before a new one is made, so only one load is
				// active.
				loadTask.cancel(true);
			}
			loadTask = new CommentListLoadTask(this, cartoonType, cartoonId);
			loadTask.execute();
		} 
	}
	
	@Override
	public void onClick(View v){
		if(v == backView){
			finish();
		}
		else if(v == commentView){
			comment();
		}
	}
	
	public void comment () {
		// Without a login no dialog is built; only the toast is shown.
		if(!MyApplication.getInstance().isLogin()){
			// 提醒登录
			ToastManager.getInstance().showToast(this, getString(R.string.please_login)); 
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so it becomes the whole content of the dialog below.
		View view = inflater.inflate(R.layout.comment_dialog, null) ;
		
		ImageView cancelImg = (ImageView) view.findViewById(R.id.cancel_comment);
		ImageView sureImg = (ImageView) view.findViewById(R.id.sure_comment);
		final EditText contentEd = (EditText) view.findViewById(R.id.et_content);
		TextView tipTv = (TextView) view.findViewById(R.id.tv_tip);
		
		// 关闭
		cancelImg.setOnClickListener(new CommentDismissListener(this));
		// 提交评论
		sureImg.setOnClickListener(new CommentSubmitListener(this, contentEd));
		// 打开rule pane
		tipTv.setOnClickListener(new OpenAgreementListener(this));
		
		commentDialog = new Dialog (this, R.style.FullHeightDialog) ;
		commentDialog.setContentView(view);
        // Asks for the soft keyboard to be shown as soon as the dialog appears, so the user can
        // type at once.
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Window window = commentDialog.getWindow();
		window.setGravity(Gravity.BOTTOM) ;
		window.setWindowAnimations (R.style.mystyle) ;
		commentDialog.show () ;
		
		// Once the dialog is shown, its window width is set to the display width and reapplied
		// with setAttributes, so the bottom dialog spans the whole screen.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = display.getWidth();
		window.setAttributes(params);
	}
	
	public void showProgress(){
		// A new dialog is created on every call, and the field keeps only the latest one, which is
		// the one dismissProgress closes.
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}
	
	final void dismissProgress() {
		// Safe to call before any progress dialog exists; used by onStop and by all three
		// callbacks.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	private ListView listView;
	private TextView backView;
	private TextView commentView;
	
	CommentAdapter adapter;
	
	List<Comment> comments=new ArrayList<Comment>();
	
	int cartoonId;
	int cartoonType;
	
	CommentSubmitTask commentTask;
	

	Dialog commentDialog;

	private Dialog progressDialog;
	private CommentListLoadTask loadTask;
	List<Comment> loadedComments;
	
	@Override
	protected void onStop () {
		super.onStop();
		// Keeps the progress dialog from staying open while the activity is stopped.
		dismissProgress();
	}
	
	// 请求失败时提示错误
	static void showLoadError(CommentActivity activity, RuntimeException e) {
		// The default text "加载失败" is used for non-Retrofit exceptions and for CONVERSION,
		// UNEXPECTED and HTTP errors, which only log a stack trace. Only NETWORK switches to
		// "网络异常". An unknown kind throws AssertionError before any toast is shown.
		activity.dismissProgress();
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
		ToastManager.getInstance().showToast(activity, message);
	}
	
	// 评论列表加载完成
	@SuppressWarnings("unchecked")
	static void onCommentsLoaded(CommentActivity activity, Result result) {
		// A null result changes nothing but still closes the progress dialog.
		if (result != null) {
			Integer error = result.getError();
			switch (error) {
				case 0: {
					// On error 0 the data is cast to List<Comment> and kept in loadedComments; a
					// null list is stored but not added.
					List<Comment> data = (List<Comment>) result.getData();
					activity.loadedComments = data;
					if (data != null) {
						activity.comments.addAll(data);
						activity.adapter.notifyDataSetChanged();
					}
					break;
				}
				default:
					// Any other error code is turned into a toast text by Utils.getErrorMessage.
					Toast.makeText(activity, Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
					break;
			}
		}
		activity.dismissProgress();
	}
	
	// 新评论提交完成，插到列表最前面
	static void onCommentSubmitted(CommentActivity activity, Result result) {
		activity.dismissProgress();
		if (result != null) {
			if (result.getError().intValue() == 0) {
				// Inserted at index 0 so the new comment is shown first, ahead of the comments
				// loaded earlier.
				activity.comments.add(0, (Comment) result.getData());
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(activity, Utils.getErrorMessage(result.getError().intValue()), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
