/*
 * Drives the account screens under Robolectric: registering, logging in with the on-screen
 * captcha, restoring a stored user when the app starts again, and logging out. The `register` and
 * `login` helpers fill the text fields, clear the last toast and click. They then wait until the
 * screen answers with a started activity or a toast. `login` also waits for `USER_INFO` to appear
 * in the shared preferences, but only if the login succeeded. Every test reads its result from the
 * `MyApplication` singleton and that preferences file, so each check depends on the login state
 * the earlier steps left behind.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrinor.manyi.fragment.MeFragment;
import com.fenrinor.manyi.layout.Code;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.PersonalSetActivity;
import com.fenrinor.manyi.ui.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, stay logged in across a restart, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  static {
    // The static initializer runs once, when the class loads, so `TestHost.server()` is called
    // before any test or helper here.
    TestHost.server();
  }

  /**
   * Casts whatever view has that id to `EditText`. A wrong id gives a `NullPointerException`, and
   * a view of another type gives a `ClassCastException`, instead of a quiet no-op.
   */
  static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  static SharedPreferences prefs() {
    // Mode 0 opens the private preferences file named by `MyApplication.MANYI`. The account tests
    // look for the stored user under the `USER_INFO` key in this file.
    return MyApplication.getInstance().getSharedPreferences(MyApplication.MANYI, 0);
  }

  /** Taps "register" with the three fields and waits for the answer (a started screen or a toast). */
  static RegisterActivity register(String name, String phone, String password) {
    final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    type(a, R.id.ed_nickname, name);
    type(a, R.id.ed_phoneNum, phone);
    type(a, R.id.ed_pwd, password);
    // Clearing the toast first means the wait below can only see a toast raised by this click, not
    // one left over from an earlier case in a loop.
    ShadowToast.reset();
    a.findViewById(R.id.btn_register).performClick();
    // The wait ends on either outcome: success starts another screen and a refusal shows a toast.
    // `peekNextStartedActivity` leaves the intent queued, so callers can still take it with
    // `getNextStartedActivity`.
    TestHost.until(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
    return a;
  }

  /** Logs in through the login screen, reading the captcha off the screen, and waits for the coin server's sync. */
  static LoginActivity login(String name, String password, boolean rightCaptcha) {
    final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(a, R.id.user, name);
    type(a, R.id.password, password);
    // The right captcha is whatever the `Code` singleton holds at this moment, upper-cased. The
    // wrong one is the fixed text `0000`, which the refusal test expects to be rejected.
    type(a, R.id.captchainput, rightCaptcha ? Code.getInstance().getCode().toUpperCase() : "0000");
    ShadowToast.reset();
    a.findViewById(R.id.login).performClick();
    // Every outcome shows a toast, a successful login included, so this wait always ends.
    TestHost.until(() -> ShadowToast.getLatestToast() != null);
    // `USER_INFO` is waited for only after a successful login. A refused login never writes it, so
    // waiting for it would never end.
    if (MyApplication.getInstance().isLogin()) {
      TestHost.until(() -> prefs().contains(MyApplication.USER_INFO));
    }
    return a;
  }

  @Test
  public void registerLogsTheNewUserInAndGoesOnToTheFitnessProfile() {
    RegisterActivity a = register("新人小明", "13912345678", "abc123");
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(PersonalSetActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(a.isFinishing());
    assertEquals("新人小明", MyApplication.getInstance().getUserInfo().getUsername());
    // the coin server's answer is stored with the user
    TestHost.until(() -> prefs().getString(MyApplication.USER_INFO, "").contains("新人小明"));
    assertEquals(100, MyApplication.getInstance().getUserInfo().getMoney());
    assertFalse(MyApplication.getInstance().getUserInfo().getIsVip());
  }

  @Test
  public void registerRefusesWhatTheScreenAndTheServerRefuse() {
    // Each row holds the nickname, phone, password and expected toast. Rows are checked in order,
    // and each refusal must leave the user logged out for the next row. The last two rows rely on
    // the server already knowing the name `test` and the phone `13800000000`.
    String[][] cases = {
        {" ", "", "abc123", "用户名不能为空"},
        {"a", "", "abc123", "昵称为2-24个字母或小于12个汉字"},
        {"一二三四五六七八九十一二三", "", "abc123", "昵称为2-24个字母或小于12个汉字"}, // 13 Chinese characters count 26
        {"ab", "", "   ", "密码不能为空"},
        {"ab", "", "12345", "密码不能小于6位"},
        {"ab", "", "12345678901234567", "密码不能大于16位"},
        {"新人小红", "12345", "abc123", "手机号码格式错误"},
        {"test", "", "abc123", "参数错误"}, // a name the server already has
        {"新人小刚", "13800000000", "abc123", "参数错误"}, // a phone the server already has
    };
    for (String[] c : cases) {
      RegisterActivity a = register(c[0], c[1], c[2]);
      // The nickname is passed as the assertion message, so a failing row names itself.
      assertEquals(c[0], c[3], ShadowToast.getTextOfLatestToast());
      assertNull(shadowOf(a).getNextStartedActivity());
      assertFalse(MyApplication.getInstance().isLogin());
    }
    // twelve Chinese characters (24) and an empty phone are accepted
    RegisterActivity a = register("一二三四五六七八九十一二", "", "abc123");
    assertEquals(PersonalSetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void loginWithTheRightPasswordReturnsToTheMainScreen() {
    LoginActivity a = login("test", "123456", true);
    assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The intent is tested for the `CLEAR_TOP` bit with a mask, because other flags may be set
    // alongside it.
    assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertTrue(a.isFinishing());
    assertEquals("test", MyApplication.getInstance().getUserInfo().getUsername());
    assertEquals(100, MyApplication.getInstance().getUserInfo().getMoney());
  }

  @Test
  public void loginRefusesAWrongPasswordCaptchaOrUserAndEmptyFields() {
    // Each row holds the username, password, whether to type the right captcha (`y`/`n`), and the
    // expected toast.
    String[][] cases = {{"test", "654321", "y", "用户名或密码错误"}, {"test", "123456", "n", "验证码错误哦！"},
        {"nobody", "123456", "y", "用户不存在"}, {"test", " ", "y", "用户名、密码或验证码不能为空哦！"}};
    for (String[] c : cases) {
      // The captcha is captured before the attempt, so the check below can see that a wrong
      // captcha replaced it.
      String shown = Code.getInstance().getCode();
      LoginActivity a = login(c[0], c[1], c[2].equals("y"));
      assertEquals(c[3], ShadowToast.getTextOfLatestToast());
      assertFalse(MyApplication.getInstance().isLogin());
      assertNull(shadowOf(a).getNextStartedActivity());
      // A refused login keeps the login screen open rather than finishing it.
      assertFalse(a.isFinishing());
      if (c[2].equals("n")) {
        assertNotEquals(shown, Code.getInstance().getCode()); // a new captcha after a wrong one
      }
    }
    // the phone number logs in as well
    login("13800000000", "123456", true);
    assertEquals("test", MyApplication.getInstance().getUserInfo().getUsername());
  }

  @Test
  public void aStoredUserIsRestoredAtTheNextStartAndSyncedWithTheCoinServer() throws Exception {
    login("test", "123456", true);
    String saved = prefs().getString(MyApplication.USER_INFO, "");
    // The stored user is JSON, and the restart below depends on the literal `"money":100` being
    // present so it can be replaced.
    assertTrue(saved, saved.contains("\"money\":100"));
    // the next start: a stale copy on disk, nothing in memory
    prefs().edit().putString(MyApplication.USER_INFO, saved.replace("\"money\":100", "\"money\":7")).commit();
    // Reflection clears the private `userInfo` field to imitate a fresh process with nothing in
    // memory. Renaming that field makes this test fail with `NoSuchFieldException`.
    java.lang.reflect.Field user = MyApplication.class.getDeclaredField("userInfo");
    user.setAccessible(true);
    user.set(MyApplication.getInstance(), null);
    // Calling `onCreate` again re-runs the app's startup. The user is restored from disk with
    // money 7, and the coin server sync then brings the balance back to 100, which the wait below
    // checks.
    MyApplication.getInstance().onCreate();
    assertEquals("test", MyApplication.getInstance().getUserInfo().getUsername());
    TestHost.until(() -> MyApplication.getInstance().getUserInfo().getMoney() == 100);
    assertFalse(MyApplication.getInstance().getUserInfo().getIsVip());
  }

  @Test
  public void logoutForgetsTheUserAndTheMeTabShowsTheLoggedOutState() throws Exception {
    login("test", "123456", true);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_me_layout).performClick();
    // Executing the pending transactions makes `MeFragment` attach, so its views exist before they
    // are looked up.
    main.getSupportFragmentManager().executePendingTransactions();
    // The Me tab shows the balance as the number followed by `医币`. The wait covers the coin sync
    // that runs after the tab opens.
    TestHost.until(() -> ((TextView) main.findViewById(R.id.fragment_me_coins)).getText().toString().equals("100医币"));
    main.findViewById(R.id.avatar).performClick();
    // Tapping the avatar shows a dialog, and the logout button is read from the most recent one.
    android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    sheet.findViewById(R.id.personal_logout_btn).performClick();
    // Both checks run straight after the click, so logging out clears the in-memory user and the
    // stored `USER_INFO` before the click returns.
    assertFalse(MyApplication.getInstance().isLogin());
    assertFalse(prefs().contains(MyApplication.USER_INFO));
    // the cleanup thread resets the reminder switches
    TestHost.until(() -> android.preference.PreferenceManager.getDefaultSharedPreferences(main).contains(com.fenrinor.manyi.utils.MConstant.WATER_TIP));
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // the main screen comes back (CLEAR_TOP) and its Me tab shows nobody
    MainActivity again = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    again.findViewById(R.id.main_me_layout).performClick();
    again.getSupportFragmentManager().executePendingTransactions();
    assertEquals("未登录", ((TextView) again.findViewById(R.id.fragment_me_user_name)).getText().toString());
    assertEquals("0医币", ((TextView) again.findViewById(R.id.fragment_me_coins)).getText().toString());
    assertEquals("消息中心(0)", ((TextView) again.findViewById(R.id.fragment_me_message)).getText().toString());
    // a restart does not bring the user back
    MyApplication.getInstance().onCreate();
    assertFalse(MyApplication.getInstance().isLogin());
  }
}
