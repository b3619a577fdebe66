/*
 * Robolectric tests drive MainActivity's Me tab against the local server that the static block
 * starts through TestHost.server(). Most tests begin with meTab, which registers a fresh user,
 * waits for the stored user info, builds MainActivity, switches to the Me tab and waits for the
 * message entry to show two messages, so later assertions read views the server has filled. Tests
 * then click views, take the intents the activity started from its shadow, and build each target
 * activity from that intent themselves. The helpers text and row read the text of a TextView in an
 * activity or in a list row.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.manyi.fragment.MeFragment;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.standin.Billing;
import com.fenrinor.manyi.ui.AgreementActivity;
import com.fenrinor.manyi.ui.CommentActivity;
import com.fenrinor.manyi.ui.DialogAboutActivity;
import com.fenrinor.manyi.ui.DialogMsgActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.UserFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The Me tab: account summary, avatar, messages, feedback and about; the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
  static {
    // The static block runs before any test in the class, so the server is up before the first
    // meTab call.
    TestHost.server();
  }

  static String text(Activity a, int id) {
    // findViewById returns null for an id not in the layout, so a wrong id ends in a
    // NullPointerException here rather than an empty string.
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Registers a new user and opens the main screen on the Me tab, once the server's summary is shown. */
  static ActivityController<MainActivity> meTab(String name) {
    AccountTest.register(name, "", "abc123");
    // MainActivity is built only after the registered user info is in preferences, so the activity
    // starts with a logged-in user.
    TestHost.until(() -> AccountTest.prefs().contains(MyApplication.USER_INFO));
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity main = c.get();
    main.findViewById(R.id.main_me_layout).performClick();
    // Commits the tab's fragment transaction at once, so the Me fragment's views can be found on
    // the next line.
    main.getSupportFragmentManager().executePendingTransactions();
    // A message count of two is the sign that the server's summary has arrived; the message test
    // below counts down from these two.
    TestHost.until(() -> text(main, R.id.fragment_me_message).equals("消息中心(2)"));
    return c;
  }

  @Test
  public void meTabShowsTheNewUsersAccountAsTheServerHoldsIt() {
    MainActivity main = meTab("小白").get();
    // A new account as served: name as registered, a balance of 100, no VIP days and the dd icon.
    assertEquals("小白", text(main, R.id.fragment_me_user_name));
    assertEquals("100医币", text(main, R.id.fragment_me_coins));
    assertEquals("非会员", text(main, R.id.fragment_me_vip_days));
    assertEquals(R.drawable.dd, shadowOf(((ImageView) main.findViewById(R.id.fragment_me_vip_icon)).getDrawable()).getCreatedFromResId());
  }

  @Test
  public void meTabTakesVipStateDaysAndCoinsFromTheServerNotTheCachedUser() {
    ActivityController<MainActivity> c = meTab("小会员");
    String uid = MyApplication.getInstance().getUserInfo().getUid();
    // The paid mark comes first; after it the raw VIP purchase with ordertype=1 must answer 1.
    Billing.markPaid(uid);
    assertEquals("1", ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyibuyvip?userid=" + uid + "&ordertype=1").trim());
    // If the tab read the cached user, the coins would show 3医币 instead of 100医币 and the assertion
    // below would fail.
    MyApplication.getInstance().getUserInfo().setMoney(3); // a stale copy
    // Pausing and resuming the activity makes the Me tab load the summary again.
    c.pause().resume();
    final MainActivity main = c.get();
    TestHost.until(() -> text(main, R.id.fragment_me_vip_days).equals("30天"));
    assertEquals("100医币", text(main, R.id.fragment_me_coins));
    assertEquals(R.drawable.kk, shadowOf(((ImageView) main.findViewById(R.id.fragment_me_vip_icon)).getDrawable()).getCreatedFromResId());
  }

  @Test
  public void aPhotoTakenAndCroppedBecomesTheStoredAndShownAvatar() throws Exception {
    // Registered under MediaStore.AUTHORITY before the activity starts, so the calls made about
    // the camera's output file reach MediaScanner.
    Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
    final MainActivity main = meTab("小头像").get();
    main.findViewById(R.id.avatar).performClick();
    // The latest dialog is the sheet the avatar click opened.
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertTrue(sheet.isShowing());
    sheet.findViewById(R.id.personal_camera_pictrue).performClick();
    Intent camera = shadowOf(main).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The path of EXTRA_OUTPUT is the file the activity expects the camera app to write.
    File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    shot.getParentFile().mkdirs();
    new FileOutputStream(shot).close(); // the camera app writes its picture
    // Answering on the same intent the activity started delivers the result with the request code
    // the activity used.
    shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
    assertFalse(sheet.isShowing());
    Intent crop = shadowOf(main).getNextStartedActivity();
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    // The crop is asked to work on the very file the camera wrote.
    assertEquals(Uri.fromFile(shot), crop.getData());
    Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    final ImageView avatar = (ImageView) main.findViewById(R.id.avatar);
    // The bitmap is compared by identity, so only the bitmap returned from the crop passes, not a
    // copy or a reload.
    TestHost.until(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() == photo);
    // the server keeps the uploaded picture as the user's avatar
    String path = new ManyiService().getUserInfo().getData().getPath();
    // head.jpg in the picture cache is the local copy of the uploaded avatar.
    byte[] saved = Files.readAllBytes(new File(MyApplication.getInstance().getPicCacheDir(), "head.jpg").toPath());
    InputStream in = new URL(path).openStream();
    // ISO-8859-1 maps each byte to one character and back, so equal strings mean equal bytes.
    assertEquals(new String(saved, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
    in.close();
  }

  @Test
  public void aPhotoComingBackToAMeTabMadeAgainWhileTheCameraWasOpenGoesOnToTheCrop() throws Exception {
    MainActivity main = meTab("小重建").get();
    MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    // The test expects the fragment to find the photo at this fixed name in external storage.
    File shot = new File(Environment.getExternalStorageDirectory(), "head_");
    shot.getParentFile().mkdirs();
    new FileOutputStream(shot).close();
    // Calling the fragment directly with request code 7 and no data matches a fragment that never
    // opened the sheet itself.
    me.onActivityResult(7, Activity.RESULT_OK, null); // no avatar sheet on this fragment
    Intent crop = shadowOf(main).getNextStartedActivity();
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    assertEquals(Uri.fromFile(shot), crop.getData());
  }

  /** The device's media scanner, which the host lacks; Android asks it about the camera's output file (targetSdk < 30). */
  public static class MediaScanner extends android.content.ContentProvider {
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
      android.os.Bundle out = new android.os.Bundle();
      out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
      return out;
    }

    /**
     * Returning true reports the provider as loaded.
     */
    public boolean onCreate() {
      return true;
    }

    /**
     * The remaining operations store nothing and answer null or 0.
     */
    public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      return null;
    }

    public String getType(Uri u) {
      return null;
    }

    public Uri insert(Uri u, android.content.ContentValues v) {
      return null;
    }

    public int delete(Uri u, String s, String[] a) {
      return 0;
    }

    public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
      return 0;
    }
  }

  @Test
  public void openingAnUnreadMessageMarksItReadAndTheUnreadCountFollows() {
    ActivityController<MainActivity> c = meTab("小消息");
    MainActivity main = c.get();
    main.findViewById(R.id.fragment_me_message).performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    final DialogMsgActivity box = Robolectric.buildActivity(DialogMsgActivity.class, open).setup().get();
    final ListView list = (ListView) box.findViewById(R.id.messageList);
    // Two rows are one message and the footer row.
    TestHost.until(() -> list.getAdapter().getCount() == 2);
    assertEquals("欢迎", row(list, 0, R.id.dialog_msg_title)); // the "unread" tab lists the system messages
    assertEquals("没有更多了", row(list, 1, R.id.dialog_msg_subtitle));
    box.findViewById(R.id.mail_tab_read).performClick(); // the "read" tab lists the push messages
    TestHost.until(() -> list.getAdapter().getCount() == 2 && "新漫画上线".equals(row(list, 0, R.id.dialog_msg_title)));
    // A visible flag icon marks a message not yet opened.
    assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.dialog_msg_flag_icon).getVisibility());
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    // Opening the first row hides its flag once the server has taken the read state.
    TestHost.until(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.dialog_msg_flag_icon).getVisibility() == View.INVISIBLE);
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0); // the footer does nothing
    box.findViewById(R.id.msgBtnBack).performClick();
    assertTrue(box.isFinishing());
    // Resuming refreshes the count from the server, from 2 down to 1.
    c.pause().resume();
    TestHost.until(() -> text(main, R.id.fragment_me_message).equals("消息中心(1)"));
    // the read state is the server's: a new message box shows it again
    DialogMsgActivity again = Robolectric.buildActivity(DialogMsgActivity.class, open).setup().get();
    again.findViewById(R.id.mail_tab_read).performClick();
    final ListView list2 = (ListView) again.findViewById(R.id.messageList);
    TestHost.until(() -> list2.getAdapter().getCount() == 2);
    // The new box reads the read state from the server, so the opened message has no flag.
    assertEquals(View.INVISIBLE, list2.getAdapter().getView(0, null, list2).findViewById(R.id.dialog_msg_flag_icon).getVisibility());
  }

  static String row(ListView list, int position, int id) {
    // A null convertView makes the adapter build a fresh row, so the text reflects the adapter's
    // current data.
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
  }

  @Test
  public void feedbackAboutAndTheAgreementOpenAndClose() {
    MainActivity main = meTab("小反馈").get();
    main.findViewById(R.id.fragment_me_yijian).performClick();
    UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // Sending a reply shows the sent toast and closes the feedback screen.
    feedback.findViewById(R.id.tv_feedback_reply).performClick();
    assertEquals(feedback.getString(R.string.feedback_reply_has_sent), ShadowToast.getTextOfLatestToast());
    assertTrue(feedback.isFinishing());
    main.findViewById(R.id.fragment_me_about).performClick();
    // The about entry is disabled right after the click, before the about activity is built.
    assertFalse(main.findViewById(R.id.fragment_me_about).isEnabled());
    DialogAboutActivity about = Robolectric.buildActivity(DialogAboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // The about panel holds a single child.
    assertEquals(1, ((android.view.ViewGroup) about.findViewById(R.id.menubg)).getChildCount());
    about.findViewById(R.id.close).performClick();
    assertTrue(about.isFinishing());
    // the agreement opens from the comment dialog's tip
    CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
        new Intent().putExtra("cartoon_id", 1).putExtra("cartoon_type", 1)).setup().get();
    // The comment button opens a dialog whose tip leads to the agreement.
    comments.findViewById(R.id.button_comment).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip).performClick();
    Intent open = shadowOf(comments).getNextStartedActivity();
    AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, open).setup().get();
    agreement.findViewById(R.id.activity_agreement_back).performClick();
    assertTrue(agreement.isFinishing());
    // logged out, feedback asks for a login while about still opens
    MyApplication.getInstance().setUser(null);
    main.findViewById(R.id.fragment_me_yijian).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    main.findViewById(R.id.fragment_me_about).performClick();
    assertEquals(DialogAboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}
