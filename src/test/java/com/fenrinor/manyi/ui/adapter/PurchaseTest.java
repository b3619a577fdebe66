/*
 * Drives the app's purchase screens under Robolectric: each test registers and logs in a fresh
 * user, opens a buy or recharge list, confirms the AlertDialog, and then checks the SMS sent, the
 * toast shown and the user's VIP type and coin balance. Billing.markPaid on a user id decides
 * whether that user's next buy is accepted. So a test either shows the unpaid path first or marks
 * the payment before buying. The last test calls the pay plug-in's order-id request directly, then
 * runs VipOrderTask and feeds the adapter's uiHandler by hand.
 */
package com.fenrinor.manyi.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.telephony.SmsManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.manyi.MainActivity;
import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.TestHost;
import com.fenrinor.manyi.fragment.MeFragment;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.standin.Billing;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.BuyVipDialog;
import com.fenrinor.manyi.ui.DialogRechargeActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.renlania.miguplug.MiguPlug;
import com.renlania.miguplug.MiguPlugHandler;
import com.renlania.miguplug.PurchaseCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying VIP, the VIP's daily coins, recharging coins and the pay plug-in's order id. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
  static {
    // Runs once when the class loads, so TestHost.server() is called before any test and before
    // newUser's ManyiService calls.
    TestHost.server();
  }

  /**
   * Bumped before each registration so every user in one JVM run gets a distinct name (buyer1,
   * buyer2, ...), however many tests run.
   */
  private static int users;

  /** A new user registers and is logged in, as RegisterActivity does. */
  private static UserInfo newUser() {
    // The empty second argument registers the user without a mobile number.
    Result<UserInfo> r = new ManyiService().register("buyer" + (++users), "", "pw123456");
    final UserInfo user = r.getData();
    MyApplication.getInstance().setUser(user);
    // The user is only returned once its balance reads 100; the later totals build on this figure
    // (100 + 5 gift = 105, 100 + 10 gift = 110).
    TestHost.until(() -> user.getMoney() == 100);
    return user;
  }

  private static String toast() {
    // String.valueOf turns a missing toast into the text "null", so the equals checks in the until
    // lambdas never throw before a toast appears.
    return String.valueOf(ShadowToast.getTextOfLatestToast());
  }

  private static void tapBuy(BuyVipDialog dialog, int row) {
    ListView list = (ListView) dialog.findViewById(R.id.dialog_buyvip_list);
    // Waits for both VIP offers to be laid out; getChildAt would return null before then. Row 0 is
    // the 10-yuan plan (VIP type 1) and row 1 the 15-yuan plan (type 2), as the tests below show.
    TestHost.until(() -> list.getChildCount() == 2);
    list.getChildAt(row).findViewById(R.id.dialog_buyvip_listitem_buy_button).performClick();
  }

  private static String confirm() {
    AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // The message is read before the positive button is clicked, so it is still available for the
    // caller to assert on.
    String message = String.valueOf(shadowOf(d).getMessage());
    d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper runs the work the click posted, so the SMS and any synchronous toast
    // exist when the caller checks.
    shadowOf(Looper.getMainLooper()).idle();
    return message;
  }

  @Test
  public void buyVipFromMeTab() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = controller.get();
    UserInfo user = newUser();
    main.findViewById(R.id.main_me_layout).performClick();
    TestHost.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MeFragment);
    main.findViewById(R.id.fragment_me_huiyuan).performClick();
    Intent next = shadowOf(main).getNextStartedActivity();
    // BuyVipDialog is built from the intent the Me tab started, so it gets whatever extras the app
    // put there.
    BuyVipDialog dialog = Robolectric.buildActivity(BuyVipDialog.class, next).setup().get();
    ListView list = (ListView) dialog.findViewById(R.id.dialog_buyvip_list);
    tapBuy(dialog, 0);
    assertEquals("超级会员", ((TextView) list.getChildAt(0).findViewById(R.id.dialog_buyvip_price)).getText().toString());
    assertEquals("购买超级会员将花费10元人民币,超级会员,每天登陆赠送5医币，可以购买外科漫画内容,是否购买?客服电话：4001234567", confirm());
    // The purchase goes out as an SMS, and its destination and body are read back from the shadow
    // SmsManager.
    assertEquals("1065500000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    assertEquals("10#001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    // No payment is marked yet, so this first attempt must fail, and the dialog stays open for a
    // retry.
    TestHost.until(() -> toast().equals("购买失败"));
    assertFalse(user.getIsVip());
    assertFalse(dialog.isFinishing());

    // Marking the uid paid makes the next buy on the same open dialog succeed.
    Billing.markPaid(user.getUid());
    tapBuy(dialog, 0);
    confirm();
    TestHost.until(() -> toast().equals("购买成功，您已成为会员"));
    assertTrue(dialog.isFinishing());
    TestHost.until(() -> toast().equals("尊贵的会员，您获得了5医币"));
    assertEquals(1, user.getVipType());
    assertEquals(105, user.getMoney());
    // Pausing and resuming makes MainActivity reread the user, so the static isVip flag and the Me
    // tab show the new VIP state.
    controller.pause().resume();
    assertEquals(1, MainActivity.isVip);
    TestHost.until(() -> ((TextView) main.findViewById(R.id.fragment_me_vip_days)).getText().toString().equals("30天"));
    assertEquals("105医币", ((TextView) main.findViewById(R.id.fragment_me_coins)).getText().toString());
    main.findViewById(R.id.main_homepage_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.lv_cartoons) != null
        && ((ListView) main.findViewById(R.id.lv_cartoons)).getAdapter().getCount() > 2);
    ((ListView) main.findViewById(R.id.lv_cartoons)).performItemClick(null, 1, 0);
    assertEquals(ManHuaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void vipFromAdvertGetsDailyCoinsOncePerDayAndIsRefusedASecondBuy() {
    Robolectric.buildActivity(MainActivity.class).setup();
    UserInfo user = newUser();
    // Marked paid before the first try, so the advert path's single purchase succeeds at once.
    Billing.markPaid(user.getUid());
    // The cartoon_id extra opens the advert for cartoon 6; tapping skip then starts BuyVipDialog.
    AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, new Intent().putExtra("cartoon_id", 6)).setup().get();
    adv.findViewById(R.id.activity_adv_skip).performClick();
    BuyVipDialog dialog = Robolectric.buildActivity(BuyVipDialog.class, shadowOf(adv).getNextStartedActivity()).setup().get();
    tapBuy(dialog, 1);
    assertEquals("购买尊贵会员将花费15元人民币,尊贵会员,每天登陆赠送10医币,可以购买内科漫画内容,是否购买?客服电话：4001234567", confirm());
    assertEquals("16#001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    TestHost.until(() -> toast().equals("尊贵的会员，您获得了10医币"));
    assertEquals(2, user.getVipType());
    assertEquals(110, user.getMoney());

    // The same day, a new login reads no gift.
    int shown = ShadowToast.shownToastCount();
    UserInfo again = new ManyiService().login(user.getUsername(), "pw123456").getData();
    MyApplication.getInstance().setUser(again);
    // The fresh login's UserInfo only reports VIP type 2 once the app has refreshed it from the
    // server.
    TestHost.until(() -> again.getVipType() == 2);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(110, again.getMoney());
    assertEquals(shown, ShadowToast.shownToastCount());

    // Opened without an intent; the second buy is refused before any payment is requested.
    BuyVipDialog second = Robolectric.buildActivity(BuyVipDialog.class).setup().get();
    tapBuy(second, 0);
    confirm();
    assertEquals("您已经是会员了，请勿重复购买", toast());
    // The SMS text is still the 15-yuan plan's "16#001", so the refused buy sent no new message.
    assertEquals("16#001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
  }

  @Test
  public void rechargeShowsTheProductIsWithdrawn() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    UserInfo user = newUser();
    main.findViewById(R.id.main_me_layout).performClick();
    TestHost.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MeFragment);
    main.findViewById(R.id.fragment_me_chongzhi).performClick();
    DialogRechargeActivity recharge = Robolectric.buildActivity(DialogRechargeActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    ListView list = (ListView) recharge.findViewById(R.id.dialognewplan_recharge_listview);
    // Exactly one recharge offer is expected.
    TestHost.until(() -> list.getChildCount() == 1);
    assertEquals("100医币10元", ((TextView) list.getChildAt(0).findViewById(R.id.txt_coins)).getText().toString());
    list.getChildAt(0).findViewById(R.id.btn_recharge).performClick();
    assertEquals("购买100医币将花费10元人民币,不含通讯费,是否购买?客服电话：4000000000", confirm());
    assertEquals("尊敬的用户该商品已下架，暂时无法购买", toast());
    // The balance stays at the registration figure of 100, and the activity stays open after the
    // refusal.
    assertEquals(100, user.getMoney());
    assertFalse(recharge.isFinishing());
  }

  @Test
  public void payPlugInGetsAnOrderIdAndPayAnswersUnpaid() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // MiguPlugHandler.main reports its order id only on standard output, so output is captured
    // into printed and restored in finally even if main throws.
    System.setOut(new PrintStream(printed, true));
    try {
      MiguPlugHandler.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String orderId = printed.toString().trim();
    // Printing a null id would give the text "null", so that text is rejected along with anything
    // not made of word characters.
    assertTrue(orderId, orderId.matches("\\w+") && !orderId.equals("null"));
    // An empty pay code yields no order id, and the status code left behind is 2001.
    assertNull(new MiguPlugHandler().getOrderId("", "app", "channel"));
    assertEquals(2001, PurchaseCode.getStatusCode());
    String url = System.getProperty("manyi.order_url");
    // Pointing order_url at a path with no handler makes the request fail; the property is
    // restored in finally so later steps reach the real URL.
    System.setProperty("manyi.order_url", url + "/none");
    try {
      assertNull(new MiguPlugHandler().getOrderId("30000000001", "app", "channel"));
    } finally {
      System.setProperty("manyi.order_url", url);
    }

    BuyVipDialog dialog = Robolectric.buildActivity(BuyVipDialog.class).setup().get();
    DialogBuyVipAdapter adapter = (DialogBuyVipAdapter) ((ListView) dialog.findViewById(R.id.dialog_buyvip_list)).getAdapter();
    // The pay code and the static appId and channelId are set by hand because VipOrderTask reads
    // them instead of a user's tap.
    adapter.payInfo = "30000000001";
    MainActivity.appId = "300008";
    MainActivity.channelId = "0000";
    Thread order = new Thread(new VipOrderTask(adapter));
    order.start();
    // Joining the thread makes the order request finish before the toast is awaited on the main
    // looper.
    order.join();
    TestHost.until(() -> toast().equals("购买失败！"));
    assertNotNull(MiguPlug.getOrderId());
    // Each request gets a new order id, so the task's id differs from the one main printed.
    assertFalse(MiguPlug.getOrderId().equals(orderId));

    String paid = new MiguPlugHandler().getOrderId("30000000001", "app", "channel");
    assertNotNull(paid);
    // The order id itself is marked paid, unlike the user ids marked in the other tests.
    Billing.markPaid(paid);
    int shown = ShadowToast.shownToastCount();
    Message message = new Message();
    Bundle data = new Bundle();
    data.putString("orderId", paid);
    message.setData(data);
    // A message carrying only the paid orderId is posted to uiHandler; after idling, no new toast
    // may have been shown.
    adapter.uiHandler.sendMessage(message);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(shown, ShadowToast.shownToastCount());
  }
}
