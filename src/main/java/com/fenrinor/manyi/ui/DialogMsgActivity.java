/*
 * Shows the user's messages under unread and read tabs, loading them with LoadMessageListTask
 * whenever the list is empty on resume. Switching tabs clears the list and calls onResume, which
 * reloads for the chosen tab. Tapping an unread message starts SetMessageReadTask. The static
 * helpers take the activity as an argument: they apply a load result or error to its list, adapter
 * and progress dialog, or flag a message as read.
 */
package com.fenrinor.manyi.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.R;
import com.fenrinor.manyi.server.Bean.Message;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.ui.adapter.DialogMsgAdapter;
import com.fenrinor.manyi.utils.ToastManager;
import com.fenrinor.manyi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogMsgActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Only one task of each kind is kept at a time; starting a new one first cancels the previous
	 * one with cancel(true).
	 */
	private LoadMessageListTask loadTask;
	private SetMessageReadTask markReadTask;

	private Dialog progressDialog;
	
	private View selectedTab;
	private TextView tabUnread;
	private TextView tabRead;
	private TextView btnBack;

	private ListView listView;

	DialogMsgAdapter adapter;

	List<Message> messages = new ArrayList<Message>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity_layout);

		tabRead = (TextView) findViewById(R.id.mail_tab_read);
		tabUnread = (TextView) findViewById(R.id.mail_tab_unread);
		tabRead.setOnClickListener(this);
		tabUnread.setOnClickListener(this);
		// The unread tab is the starting selection, so the first load asks for unread messages.
		selectedTab = tabUnread;
		listView = (ListView) findViewById(R.id.messageList);
		listView.setOnItemClickListener(this);
		adapter = new DialogMsgAdapter(this, messages);
		listView.setAdapter(adapter);

		btnBack = (TextView) findViewById(R.id.msgBtnBack);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Loading is skipped while messages are on screen, so coming back to this screen keeps the
		// current list. The tab handlers clear the list first to force a reload.
		if (messages.isEmpty()) {
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			loadTask = new LoadMessageListTask(this, selectedTab == tabRead);
			loadTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		} else if (v == tabUnread) {
			selectedTab = v;
			tabUnread.setTextColor(0xFFFFFFFF);
			tabRead.setTextColor(0xFF0D5672);
			messages.clear();
			adapter.notifyDataSetChanged();
			onResume();
		} else if (tabRead == v) {
			selectedTab = v;
			tabRead.setTextColor(0xFFFFFFFF);
			tabUnread.setTextColor(0xFF0D5672);
			messages.clear();
			adapter.notifyDataSetChanged();
			onResume();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions past the end of the message list. Messages whose is_read is already
		// "1" start no task.
		if (position < messages.size()) {
			Message message = messages.get(position);
			if (!"1".equals(message.getIs_read())) {
				if (markReadTask != null) {
					markReadTask.cancel(true);
				}
				markReadTask = new SetMessageReadTask(this, message);
				markReadTask.execute();
			}
		}
	}

	public void showProgress() {
		progressDialog = Utils.createProgressDialog(this);
		progressDialog.show();
	}

	/**
	 * Does nothing if showProgress has never run.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	// Shows a toast describing why loading the messages failed
	static void handleLoadError(DialogMsgActivity activity, RuntimeException e) {
		activity.dismissProgress();
		String text = "加载失败";
		// Non-Retrofit exceptions keep the generic failure text. NETWORK and CONVERSION errors get
		// their own texts, while HTTP and UNEXPECTED errors log a stack trace and keep the generic
		// text. Any other kind throws AssertionError.
		if (e instanceof RetrofitError) {
			RetrofitError error = (RetrofitError) e;
			switch (error.getKind()) {
			case NETWORK:
				text = "网络不给力哦";
				break;
			case CONVERSION:
				text = "没有数据哦";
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
			case UNEXPECTED:
				error.printStackTrace();
				break;
			default:
				throw new AssertionError("Unknown error kind: " + error.getKind());
			}
		}
		ToastManager.getInstance().showToast(activity, text);
	}

	static void handleLoadResult(DialogMsgActivity activity, Result result) {
		if (result != null) {
			Integer error = result.getError();
			// The switch unboxes error, so getError must not return null. Code 0 replaces the list
			// with the returned data; any other code shows the text from Utils.getErrorMessage.
			// The progress dialog is dismissed in every case, even for a null result.
			switch (error) {
			case 0: {
				List<Message> data = (List<Message>) result.getData();
				if (data != null) {
					activity.messages.clear();
					if (data != null) {
						activity.messages.addAll(data);
					}
					activity.adapter.notifyDataSetChanged();
				}
				break;
			}
			default:
				Toast.makeText(activity, Utils.getErrorMessage(error.intValue()), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		activity.dismissProgress();
	}

	static void markMessageRead(DialogMsgActivity activity, Message message) {
		// Calls equals on each listed message's id, so those ids must not be null. The adapter
		// redraws even when no id matches.
		for (Message item : activity.messages) {
			if (item.getId().equals(message.getId())) {
				message.setIs_read("1");
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

}
