/*
 * Shows a login form with a locally checked image captcha: a login tap checks that all three
 * inputs are filled, compares the captcha with the value held by Code, and only then starts a
 * LoginTask. The task reports back through the static helpers. These show and dismiss the shared
 * progressDialog field and, on success, store the user in MyApplication and open MainActivity.
 * Only one task is tracked in loginTask, and a new login or onStop cancels the previous one.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.layout.Code;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.utils.Utils;

public class LoginActivity extends Activity implements View.OnClickListener {
	private TextView closeText, registerText;
	private EditText usernameInput, passwordInput, captchaInput;
	private Button loginButton;
	/**
	 * Created anew by showProgressDialog, and the other static helpers dismiss whatever this field
	 * holds, so showProgressDialog has to run before them.
	 */
	Dialog progressDialog; // 会话进度条
	private LoginTask loginTask;
	private ImageView captchaImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		usernameInput = (EditText) findViewById(R.id.user);
		passwordInput = (EditText) findViewById(R.id.password);
		captchaInput = (EditText) findViewById(R.id.captchainput);
		closeText = (TextView) findViewById(R.id.closebutton);
		loginButton = (Button) findViewById(R.id.login);
		registerText = (TextView) findViewById(R.id.register);
		captchaImage = (ImageView) findViewById(R.id.captcha);
		captchaImage.setImageBitmap(Code.getInstance().getBitmap());
		// Taps on the captcha image go through onClick too, where they reload the bitmap from
		// Code.
		captchaImage.setOnClickListener(this);
		closeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {
			String username = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			String code = captchaInput.getText().toString().trim();
			// Inputs are trimmed first, so a field of only spaces counts as empty; all three must
			// be non-empty before the captcha is compared.
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
					&& !TextUtils.isEmpty(code)) {
				// Case is ignored, so for example ab3d matches AB3D; a mismatch reloads the
				// captcha image and never starts a login request.
				if (!code.equalsIgnoreCase(Code.getInstance().getCode())){
					Toast.makeText(this,"验证码错误哦！", Toast.LENGTH_SHORT).show();
					captchaImage.setImageBitmap(Code.getInstance().getBitmap());
				} else {
					// 调用登录
					login(username, password);
				}
			} else {
				Toast.makeText(this, "用户名、密码或验证码不能为空哦！", Toast.LENGTH_SHORT)
						.show();
				captchaImage.setImageBitmap(Code.getInstance().getBitmap());
			}
		} else if (v == closeText) {
			finish();
		} else if (v == registerText) {
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			finish();
		} else if (v == captchaImage) {
			captchaImage.setImageBitmap(Code.getInstance().getBitmap());
		}
	}

	public void login(String username, String password) {
		// Cancelling the old task before replacing the reference keeps a single tracked request
		// when the button is tapped repeatedly.
		if (loginTask != null) {
			loginTask.cancel(true);
		}
		loginTask = new LoginTask(this, username, password);
		loginTask.execute();
	}

	// Called by LoginTask when the login is cancelled
	static void dismissProgressDialog(LoginActivity activity) {
		activity.progressDialog.dismiss();
	}

	// Called by LoginTask when the request fails
	static void onLoginNetworkError(LoginActivity activity) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
	}

	// Called by LoginTask with the server's answer
	static void onLoginResult(LoginActivity activity, Result<UserInfo> result) {
		// A null result skips both toasts and only reaches the dismiss below; an error value of 0
		// means success, and any other value is turned into a message by Utils.getErrorMessage.
		if (result != null) {
			UserInfo data = result.getData();
			if (result.getError().intValue() == 0) {
				MyApplication.getInstance().setUser(data);
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
				activity.finish();
				Intent intent = new Intent(activity, MainActivity.class);
				// CLEAR_TOP clears any activities above an existing MainActivity in the task
				// instead of stacking another copy on top of them.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, Utils.getErrorMessage(result.getError().intValue()), Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for success, error and null results alike, so the dialog is closed on each path.
		activity.progressDialog.dismiss();
	}

	// Called by LoginTask before the request starts
	static void showProgressDialog(LoginActivity activity) {
		activity.progressDialog = Utils.createProgressDialog(activity);
		activity.progressDialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen cancels any running login task.
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}
}
