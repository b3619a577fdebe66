/*
 * Registration screen that checks the nickname and password typed in, then runs a RegisterTask in
 * the background. The task reports through the static callbacks here: they show and dismiss a
 * progress dialog, warn on network errors, and on success store the returned user and open
 * PersonalSetActivity. A new registration cancels the previous task, and onStop cancels any
 * pending one. The phone number is only trimmed before being passed on.
 */
package com.fenrinor.manyi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.modify.Core;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private EditText nicknameInput, phoneInput, passwordInput;
	private TextView backView;
	private Button registerButton;
	private TextView loginLink;
	private Core modifyCore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		modifyCore = Core.getInstance();
		initView();
	}

	/**
	 * All three clickable views share this activity as listener, and onClick tells them apart by
	 * reference.
	 */
	private void initView() {
		nicknameInput = (EditText) findViewById(R.id.ed_nickname);
		phoneInput = (EditText) findViewById(R.id.ed_phoneNum);
		passwordInput = (EditText) findViewById(R.id.ed_pwd);

		backView = (TextView) findViewById(R.id.btn_back);
		registerButton = (Button) findViewById(R.id.btn_register);
		loginLink = (TextView) findViewById(R.id.btn_login);
		backView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == registerButton) {
			// Inputs are trimmed, so leading and trailing spaces don't count toward the length
			// limits.
			String nickName = nicknameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String phoneNum = phoneInput.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Multi-byte characters count double. Example: two Chinese characters are 6 UTF-8
				// bytes, so the surplus over 2 chars is 4, halved to 2, giving 2 + 2 = 4. Twelve
				// such characters reach exactly 24.
				int length = nickName.length() + countMultiByteChars(nickName);
				if (length < 2 || length > 24) {
					Toast.makeText(this, "昵称为2-24个字母或小于12个汉字", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// The trimmed password passes with 6 to 16 characters.
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else if (password.length() < 6) {
				Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
				return;
			} else if (password.length() > 16) {
				Toast.makeText(this, "密码不能大于16位", Toast.LENGTH_SHORT).show();
				return;
			}
			register(nickName, phoneNum, password);
		} else if (v == loginLink) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Estimates the number of multi-byte characters by halving the surplus of bytes over chars in
	 * the platform's default encoding (UTF-8 on Android). A three-byte character adds 2 and counts
	 * as 1. Single two-byte characters add 1 each, and halving sums them with integer division.
	 */
	public int countMultiByteChars(String text) {
		int bytelen = text.getBytes().length;
		int len = text.length();

		int counts = bytelen - len;
		// Only a positive surplus is halved; zero is returned directly.
		if (counts != 0 && counts > 0) {

			return counts / 2;
		}

		return counts;
	}

	/**
	 * Matches exactly 11 digits: a 1, then a two-digit group from the listed prefixes, then 8 more
	 * digits. Example: 13812345678 matches as 1, 38, 12345678. The pattern is compiled on each
	 * call.
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {

		CharSequence inputStr = phoneNumber;

		String expression = "^(1(([358][0-9])|(47)|[8][01236789]))\\d{8}$";

		Pattern pattern = Pattern.compile(expression);

		Matcher matcher = pattern.matcher(inputStr);

		return matcher.matches();
	}

	private RegisterTask registerTask;

	/**
	 * Cancels any running task before starting a new one, so registerTask always holds the latest
	 * request.
	 */
	public void register(String username, String mobile, String password) {
		if (registerTask != null) {
			registerTask.cancel(true);
		}
		registerTask = new RegisterTask(this, username, mobile, password);
		registerTask.execute();
	}

	// 取消时关闭进度框
	static void dismissProgressDialog(RegisterActivity activity) {
		// progressDialog is only assigned in showProgressDialog, so that must have run first.
		activity.progressDialog.dismiss();
	}

	// 出错时关闭进度框并提示
	static void onRegisterNetworkError(RegisterActivity activity) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}

	// 注册成功后保存用户并进入个人设置
	static void onRegisterResult(RegisterActivity activity, Result<UserInfo> result) {
		// A null result just dismisses the dialog, with no message.
		if (result != null) {
			UserInfo data = result.getData();
			// Error 0 means success. The user is saved in the application, and CLEAR_TOP closes
			// any activities above an existing PersonalSetActivity in the task.
			if (result.getError() == 0) {
				MyApplication.getInstance().setUser(data);
				Intent intent = new Intent(activity, PersonalSetActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, Utils.getErrorMessage(result.getError()), Toast.LENGTH_SHORT).show();
			}
		}
		// Reached on every path, including after finish on success.
		activity.progressDialog.dismiss();
	}

	// 显示进度框
	static void showProgressDialog(RegisterActivity activity) {
		// Each call creates a new dialog and replaces the one held in the field.
		activity.progressDialog = Utils.createProgressDialog(activity);
		activity.progressDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen cancels a pending registration request.
		if (registerTask != null) {
			registerTask.cancel(true);
		}
	}

	public final int LOGIN_TYPE_DATA = 2;
	public final int LOGIN_TYPE_ERROR = 3;
	/**
	 * Set by showProgressDialog and read by the other three static callbacks.
	 */
	Dialog progressDialog;

}
