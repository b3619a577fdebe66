/*
 * Shows comments in a list. When a cartoon id is set, it wires each row's tap, copy, praise and
 * reply controls to listener objects that receive this adapter. The listeners read what they need
 * from view tags set in getView: the row's background and tools layouts, the support-count text,
 * the praise icon, the position and the Comment. reply() opens a bottom dialog for answering a
 * comment, and the post's outcome comes back through showPostResult or showPostError, both of
 * which first close the reply and progress dialogs. As a scroll listener, the adapter also hides
 * an open tools row when the list moves.
 */
package com.fenrinor.manyi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

	private LayoutInflater inflater;

	Context context;

	// 数据缓存
	List<Comment> comments;

	// 动漫ID
	int cartoonId;
	// 评论类型
	int cartoonType;

	// 头像显示配置
	private DisplayImageOptions imageOptions;

	Dialog replyDialog;
	private Dialog progressDialog;

	CommentPostTask commentPostTask;

	/**
	 * -1 matches no position. Only a row whose position equals selectedPos gets the grey
	 * background and visible tools, and since this private field is not reassigned here, every row
	 * draws unselected.
	 */
	private int selectedPos = -1;

	public CommentAdapter(Context context, List<Comment> list) {
		inflater = LayoutInflater.from(context);
		this.comments = list;
		this.context = context;

		// The default head image shows while loading and on failure. resetViewBeforeLoading clears
		// a recycled row's old avatar so it does not flash under another comment.
		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.head)
				.showImageOnFail(R.drawable.head).resetViewBeforeLoading(true)
				.build();

	}

	/**
	 * 
	 * @param context
	 * @param list
	 * @param cartoonId
	 *            动漫ID
	 * @param cartoonType
	 *            评论类型
	 */
	public CommentAdapter(Context context, List<Comment> list, int cartoonId,
			int cartoonType) {
		// Same setup as the two-argument constructor plus the ids. With that constructor cartoonId
		// stays 0, and getView attaches no listeners until setCartoonId sets a positive id.
		inflater = LayoutInflater.from(context);
		this.comments = list;
		this.context = context;
		this.cartoonId = cartoonId;
		this.cartoonType = cartoonType;

		imageOptions = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.head)
				.showImageOnFail(R.drawable.head).resetViewBeforeLoading(true)
				.build();
	}

	public void setCartoonId(int cartoonId) {
		this.cartoonId = cartoonId;
	}

	public void setCartoonType(int cartoonType) {
		this.cartoonType = cartoonType;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return comments == null ? null : comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Comment model = comments.get(position);

		CommentViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);
			viewHolder.bgLayout = (LinearLayout) convertView
					.findViewById(R.id.leaf_item_bg);
			viewHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.leaf_item_avatar);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.leaf_item_name);
			viewHolder.supportCountText = (TextView) convertView
					.findViewById(R.id.leaf_item_content);
			viewHolder.timeText = (TextView) convertView
					.findViewById(R.id.leaf_item_time);
			viewHolder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.leaf_item_sub_info);
			viewHolder.replyNameText = (TextView) convertView
					.findViewById(R.id.leaf_item_sub_support);
			viewHolder.replyIpText = (TextView) convertView
					.findViewById(R.id.leaf_item_sub_floor);
			viewHolder.replyContentText = (TextView) convertView
					.findViewById(R.id.leaf_item_sub_praises);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.leaf_item_sub_content);
			viewHolder.toolsLayout = (LinearLayout) convertView
					.findViewById(R.id.leaf_item_tools);
			viewHolder.praiseButton = (TextView) convertView
					.findViewById(R.id.leaf_item_floor);
			viewHolder.replyButton = (TextView) convertView
					.findViewById(R.id.leaf_item_date);
			viewHolder.copyButton = (TextView) convertView
					.findViewById(R.id.leaf_item_reply);
			viewHolder.praiseIcon = (ImageView) convertView
					.findViewById(R.id.leaf_item_supported);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}

		// 头像显示
		String avatarUrl = model.getThumb_url();
		// A null or empty URL skips the loader and shows the default head directly.
		if (!TextUtils.isEmpty(avatarUrl)) {
			ImageLoader.getInstance().displayImage(avatarUrl,
					viewHolder.avatarImage, imageOptions);
		} else
			viewHolder.avatarImage.setImageResource(R.drawable.head);

		// 名称
		viewHolder.nameText.setText(model.getNickname());
		viewHolder.contentText.setText(model.getContext());
		// Creation time and IP share one line, separated by two spaces.
		viewHolder.timeText.setText(model.getCreate_time() + "  "
				+ model.getIp_address());
		viewHolder.supportCountText.setText(model.getSupport_count() + "");

		// 子回复
		Comment reply = model.getReplyInfo();
		// The reply block must be reset to GONE when there is no reply, because a recycled row may
		// still show the previous comment's reply.
		if (reply != null) {
			viewHolder.replyLayout.setVisibility(View.VISIBLE);
			viewHolder.replyIpText.setText(reply.getIp_address());
			viewHolder.replyContentText.setText(reply.getContext());
			viewHolder.replyNameText.setText(reply.getNickname());
		} else
			viewHolder.replyLayout.setVisibility(View.GONE);

		// 是否赞过
		if (model.isSupport() == 1) {
			Drawable liked = context.getResources().getDrawable(
					R.drawable.liked_hover);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			liked.setBounds(0, 0, liked.getMinimumWidth(),
					liked.getMinimumHeight());
			viewHolder.praiseButton.setCompoundDrawables(liked, null, null, null);
		} else {
			Drawable liked = context.getResources().getDrawable(
					R.drawable.liked_default);
			liked.setBounds(0, 0, liked.getMinimumWidth(),
					liked.getMinimumHeight());
			viewHolder.praiseButton.setCompoundDrawables(liked, null, null, null);
		}

		if (position == selectedPos) {
			viewHolder.bgLayout.setBackgroundColor(0xffeeefef);
			viewHolder.toolsLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bgLayout.setBackgroundColor(0xffffffff);
			viewHolder.toolsLayout.setVisibility(View.GONE);
		}

		// Controls are interactive only for a positive cartoonId; with 0 or less the rows are
		// display-only.
		if (cartoonId > 0) {
			// A new listener is created on each bind. Per-row data rides in tags on the buttons,
			// so a listener needs only the adapter.
			convertView.setOnClickListener(new CommentToolsClickListener(this));

			viewHolder.copyButton
					.setTag(R.id.comment_panel_layout, viewHolder.bgLayout);
			viewHolder.copyButton.setTag(R.id.tools_layout,
					viewHolder.toolsLayout);
			viewHolder.copyButton
					.setTag(R.id.tag_context, model.getContext());
			viewHolder.copyButton.setOnClickListener(new CommentCopyClickListener(this));

			// The praise button carries the position, the tools layout, the count text and the
			// icon, so its listener can update that row in place.
			viewHolder.praiseButton.setTag(R.id.view_position, position);
			viewHolder.praiseButton.setTag(R.id.tools_layout,
					viewHolder.toolsLayout);
			viewHolder.praiseButton.setTag(R.id.support_count,
					viewHolder.supportCountText);
			viewHolder.praiseButton.setTag(R.id.praise_img,
					viewHolder.praiseIcon);
			viewHolder.praiseButton.setOnClickListener(new CommentPraiseClickListener(this));

			viewHolder.replyButton.setTag(R.id.comment_bg_layout, viewHolder.bgLayout);
			viewHolder.replyButton.setTag(R.id.comment_tools_layout,
					viewHolder.toolsLayout);
			// The reply button carries the Comment itself, the argument reply() expects.
			viewHolder.replyButton.setTag(R.id.comment_content_tv, model);
			viewHolder.replyButton.setOnClickListener(new CommentReplyClickListener(this));
		}

		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Hides an open tools row as soon as the list starts moving; openToolsLayout stays
			// null until a row is tapped.
			if (openToolsLayout != null
					&& openToolsLayout.getVisibility() == View.VISIBLE) {
				openToolsLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only scroll state changes matter here, so this callback is left empty.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Builds the reply dialog for the given comment. The send listener gets the text field and the
	 * comment being answered, and the keyboard is forced visible when the dialog opens.
	 */
	public void reply(final Comment comment) {
		// 回复对话框
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.comment_reply, null);
		ImageView cancelImg = (ImageView) dialogView
				.findViewById(R.id.info_cancel);
		ImageView sureImg = (ImageView) dialogView
				.findViewById(R.id.info_login);
		final EditText contentEd = (EditText) dialogView
				.findViewById(R.id.comment_content);
		TextView tipTv = (TextView) dialogView.findViewById(R.id.tv_tip);

		cancelImg.setOnClickListener(new CommentDialogDismissListener(this));
		sureImg.setOnClickListener(new CommentSendClickListener(this, contentEd, comment));
		tipTv.setOnClickListener(new CommentAgreementClickListener(this));

		// 对话框显示
		replyDialog = new Dialog(context, R.style.MyDialog);
		replyDialog.setContentView(dialogView);
		replyDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		Window thisWindow = replyDialog.getWindow();
		thisWindow.setGravity(Gravity.BOTTOM);
		thisWindow.setWindowAnimations(R.style.MyDialogAnimBottom);
		replyDialog.show();

		// The width is applied after show() and set to the screen width from MyApplication, so the
		// bottom dialog spans the full screen.
		WindowManager.LayoutParams lp = thisWindow.getAttributes();
		lp.width = MyApplication.getInstance().getScreenWidth();
		thisWindow.setAttributes(lp);
	}

	public void showProgress() {
		// Each call creates a new dialog and overwrites the field, so dismissDialogs closes only
		// the latest one.
		progressDialog = Utils.createProgressDialog(context);
		progressDialog.show();
	}

	LinearLayout openToolsLayout;

	/**
	 * 关闭Dialog
	 */
	final void dismissDialogs() {
		// Either dialog may never have been created, hence the null checks.
		if (progressDialog != null)
			progressDialog.dismiss();
		if (replyDialog != null)
			replyDialog.dismiss();
	}

	// Adds the posted reply to the top of the list or shows the error
	static void showPostResult(CommentAdapter adapter, Result result) {
		adapter.dismissDialogs();
		// A null result only closes the dialogs.
		if (result != null) {
			// Error code 0 means success, and the result data is cast to Comment. Any other code
			// is mapped to a message by Utils.getErrorMessage.
			if (result.getError().intValue() == 0) {
				adapter.comments.add(0, (Comment) result.getData());
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(adapter.context,
						Utils.getErrorMessage(result.getError().intValue()),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Shows a message for a failed reply request
	static void showPostError(CommentAdapter adapter, RuntimeException e) {
		adapter.dismissDialogs();
		// The default message stays for non-Retrofit exceptions. Only NETWORK switches it to
		// "网络异常"; CONVERSION, UNEXPECTED and every HTTP status, 403 included, print the stack
		// trace and keep the default.
		String s = "加载失败";
		if (e instanceof RetrofitError) {
			RetrofitError error = (RetrofitError) e;
			switch (error.getKind()) {
			case NETWORK:
				s = "网络异常";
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
				// A kind outside the four handled ones throws AssertionError instead of showing a
				// toast.
				throw new AssertionError("Unknown error kind: " + error.getKind());
			}
		}
		ToastManager.getInstance().showToast(adapter.context, s);
	}
}
