/*
 * Robolectric tests cover the plan screens against the TestHost server: the Subject tab's lists,
 * search and category popup, the advert that precedes a plan for non-VIP users, plan detail, like,
 * favourite, WeChat sharing, buying with coins and the bought and favourite lists. Before each
 * test the ProjectHelper stores of bought and favourite plans are emptied, while the user set by
 * signIn stays on MyApplication until another test replaces it. signIn registers a unique user and
 * optionally makes it VIP; detail builds DetailPlanActivity with the extras the plan lists send
 * and waits for the title. The view helpers read texts from lists, tabs and popups, and tap and
 * drag send synthetic touch events.
 */
package com.fenrinor.manyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.standin.Billing;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.CommentActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;
import com.fenrinor.manyi.ui.DialogConfirmMadeActivity;
import com.fenrinor.manyi.ui.DialogPlanActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.PlanActivity;
import com.fenrinor.manyi.utils.MiniPlayer;
import com.fenrinor.manyi.utils.ProjectHelper;
import com.fenrinor.manyi.utils.Utils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plan jobs: the Subject tab, the advert gate, plan detail, like, favourite, share, plan lists and buying. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {
  static {
    // Started once for the class, before any test or @Before method runs.
    TestHost.server();
  }

  /**
   * Counts signIn calls so user names differ within one run; it is never reset.
   */
  private static int seq;

  @Before
  public void clearPlanStores() {
    // Bought and favourite plans would otherwise carry over between tests and change list counts
    // such as the single grid item in planActivityShowsBoughtAndFavouritePlans.
    ProjectHelper.clearBuyList();
    ProjectHelper.clearCollectList();
  }

  // ------------------------------------------------------------------ job 1: browse, search, page

  @Test
  public void subjectTabListsEachTabSearchesAndLoadsMore() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_subject_layout).performClick();
    // The list exists only once the Subject fragment is attached, and three titles mean the first
    // page has loaded.
    TestHost.until(() -> main.findViewById(R.id.list) != null && titles(main).size() >= 3);
    ListView list = (ListView) main.findViewById(R.id.list);
    assertEquals(Arrays.asList("高级方案", "普通方案"), tabTexts(main));
    List<String> all = Arrays.asList("腹部塑形进阶", "瘦腿计划", "上肢增肌计划", "腹部燃脂强化");
    // The last adapter row is the more footer; clicking it loads the next page, giving all four
    // plans.
    list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // the "more" footer
    TestHost.until(() -> titles(main).equals(all));
    // a search on the selected tab shows page 1 of the hits only
    ((TextView) main.findViewById(R.id.input)).setText("腹部");
    main.findViewById(R.id.search).performClick();
    // Only the two titles with 腹部 remain, on page one.
    TestHost.until(() -> titles(main).equals(Arrays.asList("腹部塑形进阶", "腹部燃脂强化")));
    assertEquals("减脂 - 腹部 - 中级", rowText(list, 1, R.id.project_list_category));
    // the other tab shows the free plans and forgets the keyword
    tab(main, "普通方案").performClick();
    TestHost.until(() -> titles(main).equals(Arrays.asList("腹部燃脂入门", "上肢力量入门")));
  }

  // ------------------------------------------------------------------ job 2: category popup

  @Test
  public void categoryPopupShowsTheTappedCategorysPlans() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_subject_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.list) != null && titles(main).size() >= 3);
    List<String> buttons = new ArrayList<String>();
    // Each round opens the popup; while the categories have not arrived it finds no texts,
    // dismisses that popup and tries again.
    TestHost.until(() -> { // the categories load beside the plans: open the popup once they are in
      tab(main, "高级方案").findViewById(R.id.project_select_anim).performClick();
      texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), buttons);
      if (buttons.isEmpty()) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
      return !buttons.isEmpty();
    });
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    View panel = popup.getContentView();
    // texts walks the tree in order and records every TextView, so TextViews with no text show up
    // as empty strings among the 17 entries.
    assertEquals(Arrays.asList("减脂", "腹部", "初级", "中级", "", "", "腿部", "初级", "", "", "", "增肌", "上肢", "初级", "", "", ""),
        buttons);
    // Choosing a category closes the popup and filters the list to that category's plans.
    find(panel, "中级").performClick();
    assertFalse(popup.isShowing());
    TestHost.until(() -> titles(main).equals(Arrays.asList("腹部塑形进阶")));
    tab(main, "高级方案").findViewById(R.id.project_select_anim).performClick();
    find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "增肌").performClick();
    TestHost.until(() -> titles(main).equals(Arrays.asList("上肢增肌计划")));
  }

  // ------------------------------------------------------------------ job 3: open a plan

  @Test
  public void openingAPlanGoesThroughTheAdvertUnlessVip() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.main_subject_layout).performClick();
    TestHost.until(() -> main.findViewById(R.id.list) != null && titles(main).size() >= 3);
    ListView list = (ListView) main.findViewById(R.id.list);
    // The item positions here run one ahead of the plan's place in the title list, as the inline
    // names show: 瘦腿计划 is second in the list and clicked at position 2.
    list.performItemClick(null, 2, 0); // 瘦腿计划
    Intent adv = shadowOf(main).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());
    ActivityController<AdvActivity> ac = Robolectric.buildActivity(AdvActivity.class, adv).setup();
    // Eleven seconds of main-looper time let the advert's timed step run and start the detail.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    Intent detail = shadowOf(ac.get()).getNextStartedActivity();
    assertEquals(DetailPlanActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(103L, detail.getLongExtra("project_id", 0));
    assertEquals("瘦腿计划", ((Project) detail.getSerializableExtra("project_entity")).getTitle());
    assertTrue(ac.get().isFinishing());

    // A VIP user opens the same list item directly in DetailPlanActivity, with no advert.
    signIn(true);
    list.performItemClick(null, 3, 0); // 上肢增肌计划
    Intent direct = shadowOf(main).getNextStartedActivity();
    assertEquals(DetailPlanActivity.class.getName(), direct.getComponent().getClassName());
    assertEquals(105L, direct.getLongExtra("project_id", 0));
  }

  // ------------------------------------------------------------------ job 4: plan detail

  @Test
  @Config(qualifiers = "land")
  public void planDetailShowsItsPagesCommentsAndRelatedPlans() {
    // openDetail returns only once the loaded title is shown.
    DetailPlanActivity a = openDetail(101, 0, "腹部燃脂入门");
    assertEquals("腹部燃脂入门", text(a, R.id.title));
    assertEquals("专题 > 减脂  2015-06-01", text(a, R.id.category));
    assertEquals("1", text(a, R.id.comment_count));
    assertEquals("5", text(a, R.id.support));
    // The pager holds the plan's three pages.
    assertEquals(3, ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).getAdapter().getCount());
    ListView related = (ListView) a.findViewById(R.id.related_list);
    assertEquals(5, related.getAdapter().getCount());
    // the comment count opens the plan's comments
    a.findViewById(R.id.comment_count).performClick();
    Intent comments = shadowOf(a).getNextStartedActivity();
    assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
    assertEquals(101, comments.getIntExtra("cartoon_id", 0));
    // Plans open comments with cartoon_type 2, while the comment screen in MeTabTest is built with
    // type 1.
    assertEquals(2, comments.getIntExtra("cartoon_type", 0));
    // a tap on the page in landscape shows the bars; a second hides them
    View pager = a.findViewById(R.id.view_pager);
    // In landscape the bars start hidden; the first tap shows them.
    tap(pager);
    assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_bar).getVisibility());
    // Idling the looper lets layout run, so getBottom and getHeight hold measured values.
    shadowOf(Looper.getMainLooper()).idle();
    View bar = a.findViewById(R.id.bottom_bar);
    assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom()); // the bar sits at the foot of the screen
    tap(pager);
    assertEquals(View.GONE, a.findViewById(R.id.bottom_bar).getVisibility());
    // on the last page a drag to the left says there is no more
    ((android.support.v4.view.ViewPager) pager).setCurrentItem(2);
    // Dragging from x 600 to 300 swipes left on the last page.
    drag(pager, 600, 300);
    assertEquals(a.getString(R.string.msg_no_more_data), ShadowToast.getTextOfLatestToast());
    // a related plan opens through the advert with its own id, and this screen closes
    related.performItemClick(null, 0, 0);
    Intent next = shadowOf(a).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());
    Project p = (Project) next.getSerializableExtra("project_entity");
    assertEquals(102L, p.getId());
    assertEquals(20, p.getMoney());
    assertEquals(102L, next.getLongExtra("project_id", 0));
    assertTrue(a.isFinishing());
    // turned upright the pages scroll as a list with the bars; full screen turns it back
    ActivityController<DetailPlanActivity> bc = detail(104, 0, "上肢力量入门");
    DetailPlanActivity b = bc.get();
    // Robolectric does not rotate by itself: the qualifiers are set and the configuration change
    // is sent by hand.
    RuntimeEnvironment.setQualifiers("port");
    bc.configurationChange();
    assertEquals(View.VISIBLE, b.findViewById(R.id.image_list).getVisibility());
    assertEquals(View.GONE, b.findViewById(R.id.view_pager).getVisibility());
    assertEquals(4, ((ListView) b.findViewById(R.id.image_list)).getAdapter().getCount()); // 3 pages and the comment footer
    assertEquals("全屏看", text(b, R.id.fullscreen));
    b.findViewById(R.id.fullscreen).performClick();
    // Full screen only requests landscape, so the test switches the qualifiers back itself below.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation());
    RuntimeEnvironment.setQualifiers("land");
    bc.configurationChange();
    assertEquals(View.VISIBLE, b.findViewById(R.id.view_pager).getVisibility());
    // on the first page a drag to the right closes the screen
    drag(b.findViewById(R.id.view_pager), 300, 600);
    assertTrue(b.isFinishing());
  }

  // ------------------------------------------------------------------ job 5: like and favourite

  @Test
  public void likeTogglesAndOnlyFreePlansCanBeFavourited() {
    DetailPlanActivity a = openDetail(104, 0, "上肢力量入门");
    // A like without a user only shows the login toast.
    a.findViewById(R.id.support).performClick();
    assertEquals(a.getString(R.string.need_update_login), ShadowToast.getTextOfLatestToast());
    signIn(false);
    a.findViewById(R.id.support).performClick();
    // The button is disabled while the like is sent; waiting for it to be enabled again ensures
    // the next click is counted, taking the count from 2 to 3 and back.
    TestHost.until(() -> "3".equals(text(a, R.id.support)) && a.findViewById(R.id.support).isEnabled());
    a.findViewById(R.id.support).performClick();
    TestHost.until(() -> "2".equals(text(a, R.id.support)) && a.findViewById(R.id.support).isEnabled());

    a.findViewById(R.id.favorite).performClick();
    TestHost.until(() -> a.getString(R.string.collect_succeed).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("1", text(a, R.id.favorite));
    // The store is checked with a Project that carries only the id.
    assertTrue(ProjectHelper.isCollect(project(104)));
    a.findViewById(R.id.favorite).performClick();
    TestHost.until(() -> a.getString(R.string.collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("0", text(a, R.id.favorite));

    DetailPlanActivity paid = openDetail(106, 15, "腹部燃脂强化");
    paid.findViewById(R.id.favorite).performClick();
    // The refusal is asserted right after the click, with no wait, because it comes without
    // waiting for the server.
    assertEquals(paid.getString(R.string.pay_plan_cannot_collect), ShadowToast.getTextOfLatestToast());
    assertFalse(ProjectHelper.isCollect(project(106)));
  }

  @Test
  public void planDetailCommentsWaitForTheLoadWhichStartsAgainAfterLeavingAndFavouriteSurvivesAFailedSave() {
    Project p = project(101);
    Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailPlanActivity.class).putExtra("project_id", 101L).putExtra("project_entity", p);
    ActivityController<DetailPlanActivity> c;
    // The controller is built and used inside the block, before the server answers the detail
    // request.
    synchronized (TestHost.server()) { // the server has not answered yet
      c = Robolectric.buildActivity(DetailPlanActivity.class, i).setup();
      c.get().findViewById(R.id.comment_count).performClick();
      // A comment click before the detail has loaded starts nothing.
      assertNull(shadowOf(c.get()).getNextStartedActivity());
      c.pause().stop(); // the user leaves while it loads, then comes back
    }
    // After the lock is released and the activity comes back, the load runs again and the title
    // appears.
    c.restart().resume();
    DetailPlanActivity a = c.get();
    TestHost.until(() -> "腹部燃脂入门".equals(text(a, R.id.title)));
    a.findViewById(R.id.comment_count).performClick();
    assertEquals(CommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    // a save the server refuses (a session it does not know) leaves the button working
    MyApplication.getInstance().setUser(new UserInfo());
    a.findViewById(R.id.favorite).performClick();
    TestHost.until(() -> Utils.getErrorMessage(1004).equals(ShadowToast.getTextOfLatestToast()));
    signIn(false);
    // After the failed save the same button still saves for a real user.
    a.findViewById(R.id.favorite).performClick();
    TestHost.until(() -> a.getString(R.string.collect_succeed).equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void miniPlayerPausedAndResumedWhilePreparingStillPlays() {
    // Every source reports a 60000 ms duration and a 500 ms preparation delay, so preparing takes
    // half a second.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 500));
    List<MediaPlayer> made = new ArrayList<MediaPlayer>();
    ShadowMediaPlayer.setCreateListener((player, shadow) -> { // as a device does with a call in the wrong state
      shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
      made.add(player);
    });
    MiniPlayer player = new MiniPlayer(Arrays.asList("http://127.0.0.1/a.mp3"));
    player.play(0, false);
    // Pause and resume both fall inside the 500 ms preparation window.
    player.pause();
    player.resume();
    // One second of looper time covers the 500 ms preparation.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // The last player made is checked, as MiniPlayer may create more than one.
    assertTrue(made.get(made.size() - 1).isPlaying());
  }

  // ------------------------------------------------------------------ job 6: share

  @Test
  public void shareSendsThePlanToWeChatChatOrMoments() {
    DetailPlanActivity a = openDetail(101, 0, "腹部燃脂入门");
    a.findViewById(R.id.share).performClick();
    View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.weixin_button);
    sheet.performClick();
    // lastReq holds the request the share button sent.
    SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
    // The weixin button sends to a chat, the pengyouquan button to the timeline.
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertEquals("腹部燃脂入门", req.message.title);
    assertTrue(req.message.thumbData.length > 0);
    a.findViewById(R.id.share).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.pengyouquan_button).performClick();
    assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.lastReq).scene);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  // ------------------------------------------------------------------ job 7: plan lists and buying

  @Test
  public void planDialogBuysAPlanWithCoins() {
    DialogPlanActivity d = Robolectric.buildActivity(DialogPlanActivity.class).setup().get();
    ListView pro = (ListView) d.findViewById(R.id.dialogplan_pro_list);
    ListView free = (ListView) d.findViewById(R.id.dialogplan_free_list);
    // Three paid rows mean both lists have loaded.
    TestHost.until(() -> pro.getAdapter().getCount() == 3);
    assertEquals(Arrays.asList("腹部燃脂入门", "上肢力量入门"), Arrays.asList(rowText(free, 0, R.id.plan_list_name), rowText(free, 1, R.id.plan_list_name)));
    assertEquals("腹部塑形进阶", rowText(pro, 0, R.id.plan_list_name));
    View buy = pro.getAdapter().getView(0, null, pro).findViewById(R.id.plan_list_status);
    // The status view of an unbought paid row shows its price, 20.
    assertEquals("20", ((TextView) buy).getText().toString());
    // The clicked view is kept in buy; its click listener is used again after sign-in.
    buy.performClick(); // a logged-out buyer is sent to log in
    assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    signIn(false);
    // a plan dearer than the balance asks for a recharge
    pro.getAdapter().getView(2, null, pro).findViewById(R.id.plan_list_status).performClick();
    // Row 2 costs more than the balance of 100, which the toast reports.
    assertEquals(String.format(d.getString(R.string.msg_coin_not_enough), "100"), ShadowToast.getTextOfLatestToast());
    buy.performClick();
    // The purchase runs on the server, so the test waits for the started activity.
    TestHost.until(() -> shadowOf(d).peekNextStartedActivity() != null);
    Intent adv = shadowOf(d).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), adv.getComponent().getClassName());
    assertEquals(102L, ((Project) adv.getSerializableExtra("project_entity")).getId());
    assertTrue(ProjectHelper.isBuy(project(102)));
    // The balance drops from 100 to 80 after the price of 20.
    assertEquals(80L, (long) ManyiServiceFactory.getService().getUserInfo().getData().getMoney());
    // bought: the row now opens the plan instead of selling it
    View row = pro.getAdapter().getView(0, null, pro);
    // A fresh row built for position 0 shows the bought state.
    assertEquals(d.getString(R.string.vip_need), ((TextView) row.findViewById(R.id.plan_list_update_date)).getText().toString());
    // buying it again is refused by the server
    buy.performClick();
    // The server refuses a second purchase and charges nothing, so the balance stays at 80.
    TestHost.until(() -> "您已经购买过了".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(80L, (long) ManyiServiceFactory.getService().getUserInfo().getData().getMoney());
    // an unbought paid row does not open
    pro.getAdapter().getView(1, null, pro).findViewById(R.id.plan_list_price_divider).performClick();
    assertEquals(d.getString(R.string.msg_not_buy_project), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void confirmMadeReturnsThePlanAndThePlanDialogOpensIt() {
    signIn(false);
    Intent ask = new Intent(RuntimeEnvironment.getApplication(), DialogConfirmMadeActivity.class).putExtra("project_entity", project(101));
    DialogConfirmMadeActivity c = Robolectric.buildActivity(DialogConfirmMadeActivity.class, ask).setup().get();
    // The view with id btnCancel carries the confirm label: it returns RESULT_OK, while btnConfirm
    // returns RESULT_CANCELED.
    assertEquals("确定", text(c, R.id.btnCancel));
    c.findViewById(R.id.btnConfirm).performClick();
    assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
    c = Robolectric.buildActivity(DialogConfirmMadeActivity.class, ask).setup().get();
    c.findViewById(R.id.btnCancel).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
    Intent back = shadowOf(c).getResultIntent();
    // the plan dialog opens the first custom plan at once; a later one needs 40 coins
    DialogPlanActivity d = Robolectric.buildActivity(DialogPlanActivity.class).setup().get();
    assertNull(ProjectHelper.getDingzhiItem());
    // The result returned by the confirm screen is handed to the plan dialog under its own request
    // code.
    shadowOf(d).callOnActivityResult(DialogPlanActivity.REQUEST_CODE, Activity.RESULT_OK, back);
    Intent open = shadowOf(d).getNextStartedActivity();
    assertEquals(DetailPlanActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(101L, open.getLongExtra("project_id", 0));
    assertEquals(101L, ProjectHelper.getDingzhiItem().getId());
    // The first plan made is stored as the custom plan and marked as bought.
    assertTrue(ProjectHelper.isBuy(project(101)));
    // The same result again, for the plan already marked bought, still opens plan 101.
    shadowOf(d).callOnActivityResult(DialogPlanActivity.REQUEST_CODE, Activity.RESULT_OK, back);
    assertEquals(101L, shadowOf(d).getNextStartedActivity().getLongExtra("project_id", 0));
  }

  @Test
  public void planActivityShowsBoughtAndFavouritePlans() {
    signIn(false);
    // The stores are filled directly, without going through the server.
    ProjectHelper.buy(project(103));
    ProjectHelper.collect(project(101));
    PlanActivity p = Robolectric.buildActivity(PlanActivity.class).setup().get();
    ListAdapter grid = ((android.widget.GridView) p.findViewById(R.id.gv_height_list)).getAdapter();
    // The grid shows only bought plans: plan 103.
    assertEquals(1, grid.getCount());
    ((android.widget.AdapterView<?>) p.findViewById(R.id.gv_height_list)).performItemClick(null, 0, 0);
    Intent open = shadowOf(p).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(103L, ((Project) open.getSerializableExtra("project_entity")).getId());
    p.findViewById(R.id.create_plan_normal).performClick();
    // Commits the switch to the normal-plan fragment so its grid can be found.
    p.getSupportFragmentManager().executePendingTransactions();
    View g = p.findViewById(R.id.fragment_normal_plan);
    ListAdapter na = ((android.widget.GridView) g).getAdapter();
    assertEquals(1, na.getCount());
    // A thumbnail click opens the favourite plan, 101.
    View thumb = na.getView(0, null, (ViewGroup) g).findViewById(R.id.leftImage);
    thumb.performClick();
    assertEquals(101L, ((Project) shadowOf(p).getNextStartedActivity().getSerializableExtra("project_entity")).getId());
  }

  // ------------------------------------------------------------------ helpers

  /** A new user, signed in the way LoginActivity signs one in; VIP only after this test's own paid mark. */
  private static UserInfo signIn(boolean vip) {
    // The name joins the counter with the last five digits of nanoTime, so names differ across
    // runs against the same server; seq 3 with nanoTime ending 12345 gives plan312345.
    UserInfo user = ManyiServiceFactory.getService().register("plan" + (++seq) + System.nanoTime() % 100000, "", "123456").getData();
    MyApplication.getInstance().setUser(user);
    if (vip) {
      // The paid mark, the VIP purchase of 10 for 30 days and a refresh of the user info are
      // called in that order.
      Billing.markPaid(user.getUid());
      ManyiServiceFactory.getService().buyVip(10, 30);
      ManyiHttp.getInstance().getUserInfo();
      TestHost.until(() -> MyApplication.getInstance().getUserInfo().getIsVip());
      // String.valueOf turns a missing toast into "null", so startsWith does not throw.
      TestHost.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("尊贵的会员")); // its coin gift has landed
    }
    return user;
  }

  /**
   * Only the id is set, which is enough for the ProjectHelper checks used in these tests.
   */
  private static Project project(long id) {
    Project p = new Project();
    p.setId(id);
    return p;
  }

  private static DetailPlanActivity openDetail(long id, int money, String title) {
    return detail(id, money, title).get();
  }

  /** The plan detail as the plan lists open it, once its detail has loaded. */
  private static ActivityController<DetailPlanActivity> detail(long id, int money, String title) {
    Project p = project(id);
    p.setMoney(money);
    p.setTitle(title);
    Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailPlanActivity.class).putExtra("project_id", id).putExtra("project_entity", p);
    ActivityController<DetailPlanActivity> c = Robolectric.buildActivity(DetailPlanActivity.class, i).setup();
    // Waits until the title view shows the expected title before returning the controller.
    TestHost.until(() -> title.equals(text(c.get(), R.id.title)));
    return c;
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  private static String rowText(ListView list, int position, int id) {
    // A null convertView gives a freshly built row for the current data.
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
  }

  /** The plan titles the Subject tab's list shows, header and footer rows left out. */
  private static List<String> titles(MainActivity main) {
    ListView list = (ListView) main.findViewById(R.id.list);
    List<String> r = new ArrayList<String>();
    // Header rows at the start and footer rows at the end are skipped: with one header, four plans
    // and one footer, the count is 6 and i runs from 1 to 4.
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
      r.add(rowText(list, i, R.id.project_list_title));
    }
    return r;
  }

  private static List<String> tabTexts(MainActivity main) {
    // Tab labels in child order, as the tab bar lays them out.
    ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_frame_linearlayout);
    List<String> r = new ArrayList<String>();
    for (int i = 0; i < tabs.getChildCount(); i++) {
      r.add(((TextView) tabs.getChildAt(i).findViewById(R.id.project_tab_textview)).getText().toString());
    }
    return r;
  }

  private static View tab(MainActivity main, String name) {
    ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_frame_linearlayout);
    for (int i = 0; i < tabs.getChildCount(); i++) {
      if (name.equals(((TextView) tabs.getChildAt(i).findViewById(R.id.project_tab_textview)).getText().toString())) {
        return tabs.getChildAt(i);
      }
    }
    // A missing tab fails the test and names the tab.
    throw new AssertionError("no tab " + name);
  }

  private static void texts(View v, List<String> out) {
    // Buttons are TextViews too, so their labels are recorded, in depth-first order.
    if (v instanceof TextView) {
      out.add(((TextView) v).getText().toString());
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  private static View find(View v, String text) {
    // Returns the first depth-first match, or null when no view has that text.
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) {
          return f;
        }
      }
    }
    return null;
  }

  private static void tap(View v) {
    long t = SystemClock.uptimeMillis();
    // Both events share the down time and the point 400,300, with the up 50 ms later, so there is
    // no movement and they make a tap.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 400, 300, 0));
  }

  private static void drag(View v, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    // The y stays at 300 and a move at the midpoint lies between the ends; from 600 to 300 it
    // passes through 450.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, 300, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, 300, 0));
  }
}
