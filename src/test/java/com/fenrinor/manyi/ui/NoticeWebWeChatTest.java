/*
 * Starts the update notice, the web view screen and the WeChat entry from plain intents and checks
 * what each shows. UpdateProfile's version comparison is tested on objects whose three version
 * fields are set directly.
 */
package com.fenrinor.manyi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.TestHost;
import com.fenrinor.manyi.utils.UpdateProfile;
import com.fenrinor.manyi.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 14, job 4: the update notice, the web view and the WeChat result entry, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class NoticeWebWeChatTest {
  static {
    // Runs once, when the class is first initialised, before any test method.
    TestHost.server();
  }

  @Test
  public void updateNoticeShowsItsTextOverAThirdOfTheScreen() {
    UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, new Intent()).setup().get();
    ViewGroup frame = (ViewGroup) update.findViewById(R.id.user_rrl_parent);
    // The frame's height is the screen height divided by 3 with integer division, so 1000 gives
    // 333.
    assertEquals(MyApplication.getInstance().getScreenHeight() / 3, frame.getLayoutParams().height);
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.update_desc),
        ((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString());
    assertEquals(View.GONE, update.findViewById(R.id.btn_layout_dialog_confirm_cancel).getVisibility());
    assertFalse(update.isFinishing());
  }

  @Test
  public void updateProfileComparesMajorThenMinorThenBuild() {
    // Build decides only when major and minor are equal; equal versions are not larger.
    assertTrue(profile(1, 2, 3).versionLargerThan(profile(1, 2, 0)));
    assertFalse(profile(1, 2, 3).versionLargerThan(profile(1, 2, 3)));
    // Major decides first: 1.9.9 is not larger than 2.0.0, while 1.3.0 beats 1.2.9 on minor.
    assertFalse(profile(1, 9, 9).versionLargerThan(profile(2, 0, 0)));
    assertTrue(profile(1, 3, 0).versionLargerThan(profile(1, 2, 9)));
  }

  @Test
  public void webViewLoadsItsPageWithJavaScript() {
    WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
    WebView view = (WebView) web.findViewById(R.id.fp_web_view);
    // The page is loaded on create without any extra in the intent.
    assertEquals("http://www.baidu.com/", shadowOf(view).getLastLoadedUrl());
    assertTrue(view.getSettings().getJavaScriptEnabled());
  }

  @Test
  public void weChatResultShowsWhatTheShareCameTo() {
    // Codes and toasts are paired by index; each known code shows its toast and finishes the
    // entry.
    int[] codes = {0, -2, -4, -3};
    String[] toasts = {"分享成功", "分享取消", "分享被拒绝", "分享返回"};
    for (int i = 0; i < codes.length; i++) {
      Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, codes[i]);
      WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
      assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
      assertTrue(entry.isFinishing());
    }
    // an intent that carries no WeChat result leaves the entry open and says nothing
    ShadowToast.reset();
    assertFalse(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
    assertEquals(0, ShadowToast.shownToastCount());
  }

  private static UpdateProfile profile(int major, int minor, int build) {
    UpdateProfile profile = new UpdateProfile();
    // The fields are set directly, so the comparison is tested without any parsing.
    profile.mVerMajor = major;
    profile.mVerMinor = minor;
    profile.mVerBuild = build;
    return profile;
  }
}
