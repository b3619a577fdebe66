/*
 * Runs the comic features against the server through Robolectric: Home list paging and tabs, the
 * keyword popup, the advert gate and its countdown, reader gestures, likes, favourites, sharing,
 * page purchases, the bought and favourite lists, and fragments hosted outside `MainActivity`. The
 * helpers at the end do the shared steps. `register` creates a new user and waits for the coin
 * sync. `home` waits for the first page of three titles. `throughAdvert` advances the main-looper
 * clock past the advert and returns the reader. `pageBuyButton` and `chapterBuyButton` find a buy
 * view by its page tag. Tests share the `MyApplication` login, the `ManyiData` tables,
 * `MainActivity.isVip` and the `users` counter. Two tests swap the `AsyncTask` executor for a
 * paused one so they can choose when answers land.
 */
package com.fenrinor.manyi;

import static com.fenrinor.manyi.TestHost.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrinor.manyi.fragment.HotFragment;
import com.fenrinor.manyi.fragment.LxFragment;
import com.fenrinor.manyi.fragment.NSJFragment;
import com.fenrinor.manyi.fragment.XXGFragment;
import com.fenrinor.manyi.fragment.YEFragment;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.common.Constants;
import com.fenrinor.manyi.standin.Billing;
import com.fenrinor.manyi.ui.AdvActivity;
import com.fenrinor.manyi.ui.BuyVipDialog;
import com.fenrinor.manyi.ui.DialogBoughtActivity;
import com.fenrinor.manyi.ui.DialogCollectActivity;
import com.fenrinor.manyi.ui.DialogRechargeActivity;
import com.fenrinor.manyi.ui.LoginActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.fenrinor.manyi.ui.RegisterActivity;
import com.fenrinor.manyi.utils.CartoonPicHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The comic jobs: Home tab, advert gate, reader, like, favourite, share, page purchase, bought/favourite lists, unhosted fragments. */
@RunWith(RobolectricTestRunner.class)
public class ComicJobsTest {
  static {
    // Runs once when the class loads, before any test.
    TestHost.server();
  }

  /**
   * Counts the `register` calls in this run. Together with a clock value it keeps each new
   * nickname distinct, because the server refuses a name it already has.
   */
  private static int users;

  @Test
  public void homeTabShowsServerCategoriesPagesOnLoadMoreAndHighlightsTheTappedTab() {
    MainActivity main = home();
    ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_container);
    assertEquals(Arrays.asList("精选主题", "漫画"), texts(tabs));
    // Home's first page holds exactly these three comics. `titles` skips any rows that are not
    // `Cartoon` objects, so header rows do not appear here.
    assertEquals(Arrays.asList("高血压的故事", "营养早餐", "骨折急救"), titles(main));
    assertTrue(highlighted(tabs, 0) && !highlighted(tabs, 1));
    ListView list = (ListView) main.findViewById(R.id.lv_cartoons);
    // Selecting the row before the last one brings the end of the list into view, which triggers
    // the next page's load.
    list.setSelection(list.getAdapter().getCount() - 2); // scrolling to the end loads the next page
    TestHost.until(() -> titles(main).size() == 4);
    assertEquals("感冒小常识", titles(main).get(3));
    Dialog before = ShadowDialog.getLatestDialog();
    list.setSelection(list.getAdapter().getCount() - 2); // page 3 is past the end: the list stays as it is
    // The loop of waiting ends when a new dialog has appeared and been closed again. That marks a
    // load that finished without adding rows, so the size check after it is meaningful.
    TestHost.until(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    assertEquals(4, titles(main).size());
    tabs.getChildAt(1).performClick();
    // Tab 1 replaces the list with its own category's two comics instead of adding to it.
    TestHost.until(() -> titles(main).equals(Arrays.asList("运动损伤", "健身入门")));
    assertTrue(highlighted(tabs, 1) && !highlighted(tabs, 0));
  }

  @Test
  public void comicsThatAnswerWhileTheMeTabShowsAreLoadedAgainOnReturnToHome() {
    // The paused executor holds every `AsyncTask`'s background work until `runAll` is called, so
    // the test decides when each server answer arrives.
    PausedExecutorService background = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(background);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_container);
    // `runAll()` returns how many tasks it ran, so `< 0` is never true. It exists only to run
    // queued tasks on each poll while the category row is missing. Once the row shows, the `||`
    // skips it, and later requests stay queued.
    TestHost.until(() -> texts(tabs).contains("精选主题") || background.runAll() < 0); // the comics' request waits
    main.findViewById(R.id.main_me_layout).performClick();
    main.getSupportFragmentManager().executePendingTransactions();
    // Releases the queued comics request. Idling the main looper then delivers its result while
    // Me, not Home, is the current tab.
    background.runAll();
    shadowOf(Looper.getMainLooper()).idle(); // the comics answer while Home is away
    main.findViewById(R.id.main_homepage_layout).performClick();
    // Here `>= 0` is always true, so every poll runs queued tasks before checking that the three
    // titles reached the list after returning to Home.
    TestHost.until(() -> background.runAll() >= 0 && titles(main).size() == 3);
  }

  @Test
  public void keywordPopupFiltersByServerKeyOrTitleAndATabTapClearsTheFilter() {
    MainActivity main = home();
    main.findViewById(R.id.iv_home_category).performClick();
    // The popup is taken from the application's shadow, because the category button shows a
    // `PopupWindow`, not a dialog or activity.
    PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
    AdapterView<?> keys = (AdapterView<?>) popup.getContentView().findViewById(R.id.gv_key);
    // `rendered` builds every cell through the adapter, so all four server keywords are checked
    // even if the grid has not laid some of them out.
    assertEquals(Arrays.asList("血压", "饮食", "急救", "感冒"), rendered(keys));
    // Position 2 is the third keyword, and the view argument is `null` because only the position
    // and id matter to the listener.
    keys.performItemClick(null, 2, 2);
    assertFalse(popup.isShowing());
    TestHost.until(() -> titles(main).equals(Arrays.asList("骨折急救")));
    main.findViewById(R.id.iv_home_category).performClick();
    // The same button opens a popup again, and the search field and button are read from this
    // latest one.
    PopupWindow search = shadowOf(main.getApplication()).getLatestPopupWindow();
    ((TextView) search.getContentView().findViewById(R.id.search_map_edittext)).setText("  ");
    search.getContentView().findViewById(R.id.search_menu_header_button).performClick();
    assertTrue(search.isShowing()); // blank text is no search
    ((TextView) search.getContentView().findViewById(R.id.search_map_edittext)).setText(" 感冒 ");
    search.getContentView().findViewById(R.id.search_menu_header_button).performClick();
    TestHost.until(() -> titles(main).equals(Arrays.asList("感冒小常识")));
    ((ViewGroup) main.findViewById(R.id.tab_container)).getChildAt(1).performClick();
    // Tapping a category tab drops the search filter and shows that category's full list.
    TestHost.until(() -> titles(main).equals(Arrays.asList("运动损伤", "健身入门")));
  }

  @Test
  public void guestSeesTheAdvertCountdownThenTheChosenComic() {
    MainActivity main = home();
    // List positions include a header row, so position 2 is the second comic, the one with id 10,
    // as the intent checks below show.
    tapRow(main, 2);
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), intent.getComponent().getClassName());
    AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, intent).setup().get();
    // The advert starts its countdown at 10, and one second of looper time later the subtitle
    // reads 9.
    assertEquals("10", ((TextView) adv.findViewById(R.id.activity_adv_price)).getText().toString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals("9", ((TextView) adv.findViewById(R.id.activity_adv_subtitle)).getText().toString());
    // A guest who skips is sent to login, but the advert screen stays open and keeps counting.
    adv.findViewById(R.id.activity_adv_skip).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
    assertFalse(adv.isFinishing());
    // Ten more seconds make eleven in all, enough for the countdown to end. The advert then starts
    // the reader for the chosen comic and finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    Intent reader = shadowOf(adv).getNextStartedActivity();
    assertEquals(ManHuaActivity.class.getName(), reader.getComponent().getClassName());
    assertEquals(10, reader.getIntExtra(ManHuaActivity.CARTOON_ID, 0));
    assertEquals("营养早餐", ((Cartoon) reader.getParcelableExtra(ManHuaActivity.CARTOON_ENTITY)).getTitle());
    assertTrue(adv.isFinishing());
  }

  @Test
  public void vipGoesStraightToTheReaderAndBuyingVipOnTheAdvertEndsIt() {
    register();
    MainActivity main = home();
    // Position 1 is the first comic, id 6, which the reader intent checks below.
    tapRow(main, 1);
    ActivityController<AdvActivity> advert = Robolectric.buildActivity(AdvActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    AdvActivity adv = advert.get();
    adv.findViewById(R.id.activity_adv_skip).performClick();
    // A logged-in user who is not VIP is sent to the VIP purchase screen on skip, not to login.
    assertEquals(BuyVipDialog.class.getName(), shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
    becomeVip(2);
    // Pausing and resuming runs the advert's resume logic again. Now that the user is VIP, that
    // logic forwards to the reader for comic 6.
    advert.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(6, shadowOf(adv).getNextStartedActivity().getIntExtra(ManHuaActivity.CARTOON_ID, 0));
    MainActivity again = home();
    // `MainActivity.isVip` is static, so a freshly built Home already reflects the VIP type 2
    // bought above.
    assertEquals(2, MainActivity.isVip);
    tapRow(again, 2);
    Intent reader = shadowOf(again).getNextStartedActivity();
    assertEquals(ManHuaActivity.class.getName(), reader.getComponent().getClassName());
    assertEquals(10, ((Cartoon) reader.getParcelableExtra(ManHuaActivity.CARTOON_ENTITY)).getId());
    // Any other way into the advert screen while VIP forwards at once, without the advert.
    AdvActivity member = Robolectric.buildActivity(AdvActivity.class, reader).create().get();
    assertTrue(member.isFinishing());
    assertEquals(10, shadowOf(member).getNextStartedActivity().getIntExtra(ManHuaActivity.CARTOON_ID, 0));
  }

  @Test
  public void readerShowsPagesTogglesBarsClosesOnSwipeSharesAndOpensARelatedComic() {
    MainActivity main = home();
    tapRow(main, 2);
    // The qualifiers make a landscape screen 640dp wide and 360dp high. In this orientation the
    // reader shows the page pager.
    RuntimeEnvironment.setQualifiers("+w640dp-h360dp-land"); // a phone, turned
    ActivityController<ManHuaActivity> ctl = throughAdvert(shadowOf(main).getNextStartedActivity());
    ManHuaActivity reader = ctl.get();
    ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
    // Comic 10 has seven pages, numbered 0 to 6 in the pager.
    assertEquals(7, pager.getAdapter().getCount());
    View info = reader.findViewById(R.id.info_bar);
    assertEquals(View.GONE, info.getVisibility());
    // Each tap toggles the info bar, so two taps at the same point bring it back to `GONE`.
    tap(pager, 100, 100);
    assertEquals(View.VISIBLE, info.getVisibility());
    shadowOf(Looper.getMainLooper()).idle();
    View bar = reader.findViewById(R.id.bottom_bar);
    // The layout is idled first so positions are final. The bar's bottom must then equal its
    // parent's height.
    assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom()); // the bar sits at the foot of the screen
    tap(pager, 100, 100);
    assertEquals(View.GONE, info.getVisibility());
    pager.setCurrentItem(6);
    // Dragging from x 300 to x 10 pulls toward the next page. On the last page, index 6, that
    // shows the load-more toast instead.
    swipe(pager, 300, 10);
    assertEquals(reader.getString(R.string.viewpager_load_more), ShadowToast.getTextOfLatestToast());
    reader.findViewById(R.id.share).performClick();
    Dialog share = ShadowDialog.getLatestDialog();
    share.findViewById(R.id.button2).performClick();
    // The share button's request is read back from the SDK factory's last-request field. `button2`
    // sends to the chat-session scene with the comic title and a single-space description.
    SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
    assertEquals("营养早餐", req.message.title);
    assertEquals(" ", req.message.description);
    assertEquals("http://develop.example/manyi/index.php?s=/Api/web/download.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
    assertFalse(share.isShowing());
    // Switching to portrait and passing `configurationChange` to the controller lets the reader
    // show its chapter list and detail texts.
    RuntimeEnvironment.setQualifiers("+port");
    ctl.configurationChange();
    List<String> shown = texts(reader.getWindow().getDecorView());
    assertTrue(shown.containsAll(Arrays.asList("营养早餐", "专题 > 精选主题  2015-06-01", "市第一医院 营养科李医生 审核")));
    ListView related = (ListView) reader.findViewById(R.id.related_list);
    ListView pages = (ListView) reader.findViewById(R.id.chapter_list);
    pages.setSelection(pages.getCount() - 1); // down to the footer: all five related comics show
    shadowOf(Looper.getMainLooper()).idle();
    // All five related comics are only counted once the list footer has been scrolled into view
    // and laid out.
    assertEquals(5, related.getChildCount());
    related.performItemClick(null, 2, 2); // 高血压的故事, 骨折急救, 感冒小常识, ...
    Intent next = shadowOf(reader).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(9, next.getIntExtra(ManHuaActivity.CARTOON_ID, 0));
    assertEquals("感冒小常识", ((Cartoon) next.getParcelableExtra(ManHuaActivity.CARTOON_ENTITY)).getTitle());
    // Opening a related comic finishes the current reader and goes through the advert again,
    // carrying the new comic's id, 9.
    assertTrue(reader.isFinishing());
    RuntimeEnvironment.setQualifiers("+land");
    ManHuaActivity second = throughAdvert(next).get();
    // Dragging from x 10 to x 300 on the first page closes the reader instead of turning a page.
    swipe(second.findViewById(R.id.viewpager), 10, 300);
    assertTrue(second.isFinishing());
  }

  @Test
  public void likeAndFavouriteReachTheServerTheScreenAndTheFavouriteListWhichOpensAndRemovesIt() {
    register();
    MainActivity main = home();
    // Position 3 is the third comic, id 12, as `getCartoonId` confirms later.
    tapRow(main, 3);
    ManHuaActivity reader = throughAdvert(shadowOf(main).getNextStartedActivity()).get();
    TextView support = (TextView) reader.findViewById(R.id.support);
    assertEquals("5", support.getText().toString());
    support.performClick();
    // The like button is disabled while its request runs, so its re-enabling marks the answer,
    // with the count going from 5 to 6.
    TestHost.until(() -> support.isEnabled());
    assertEquals("6", support.getText().toString());
    TextView fav = (TextView) reader.findViewById(R.id.fav);
    fav.performClick();
    TestHost.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("3", fav.getText().toString());
    MainActivity back = home();
    // `rows` skips headers, so index 2 is the same comic that was liked. Its count comes from a
    // fresh Home load, so the server stored the like.
    assertEquals(6, rows(back).get(2).getSupportCount()); // the server's count
    back.findViewById(R.id.main_me_layout).performClick();
    // The Me fragment's views appear only after the tab switch runs, so the wait covers the
    // lookup.
    TestHost.until(() -> back.findViewById(R.id.fragment_me_shoucang) != null);
    back.findViewById(R.id.fragment_me_shoucang).performClick();
    Intent intent = shadowOf(back).getNextStartedActivity();
    assertEquals(DialogCollectActivity.class.getName(), intent.getComponent().getClassName());
    DialogCollectActivity favs = Robolectric.buildActivity(DialogCollectActivity.class, intent).setup().get();
    AdapterView<?> grid = (AdapterView<?>) favs.findViewById(R.id.boughtList);
    // Each grid cell shows the title and the like count.
    assertEquals(Arrays.asList("骨折急救", "6"), texts(grid));
    grid.performItemClick(grid.getChildAt(0), 0, 0);
    ManHuaActivity again = throughAdvert(shadowOf(favs).getNextStartedActivity()).get();
    assertEquals(12, again.getCartoonId());
    TextView support2 = (TextView) again.findViewById(R.id.support);
    // The favourite list's grid is still open under the reader, and after the unlike it shows 5
    // without being rebuilt.
    support2.performClick(); // unlike: the observing list follows
    TestHost.until(() -> support2.isEnabled());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("骨折急救", "5"), texts(grid));
    again.findViewById(R.id.fav).performClick();
    TestHost.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    MainActivity last = home();
    last.findViewById(R.id.main_me_layout).performClick();
    TestHost.until(() -> last.findViewById(R.id.fragment_me_shoucang) != null);
    last.findViewById(R.id.fragment_me_shoucang).performClick();
    // Once the only favourite is removed, the Me tab shows a toast instead of opening an empty
    // list.
    assertEquals("您还没有收藏", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void buyingLockedPagesWithCoinsUnlocksThemAndTheBoughtListOpensTheComic() {
    register();
    MainActivity main = home();
    tapRow(main, 2);
    ActivityController<ManHuaActivity> ctl = throughAdvert(shadowOf(main).getNextStartedActivity());
    ManHuaActivity reader = ctl.get();
    ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
    // Page 4 of comic 10 costs 3 coins.
    TextView page = pageBuyButton(pager, 4);
    assertEquals("3", page.getText().toString());
    page.performClick();
    AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("尊敬的用户，购买该页漫画将花费3医币，\n点击确认按钮确认购买", shadowOf(confirm).getMessage().toString());
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The test reads the button's tag under `R.id.buy_layout`. That tagged view hides once the
    // purchase has been answered.
    TestHost.until(() -> ((View) page.getTag(R.id.buy_layout)).getVisibility() == View.GONE);
    // A new user starts with 100 coins, so 100 − 3 leaves 97.
    assertEquals("购买成功，花费3医币，剩余97医币", ShadowToast.getTextOfLatestToast());
    assertEquals(97, MyApplication.getInstance().getUserInfo().getMoney());
    // The chapter list offers a second way to buy. Its rows keep their lock view under the
    // `R.id.lockView` tag.
    View row = chapterBuyButton(ctl, 5);
    View lock = (View) row.getTag(R.id.lockView);
    assertEquals(View.VISIBLE, lock.getVisibility());
    row.performClick();
    AlertDialog confirm2 = ShadowAlertDialog.getLatestAlertDialog();
    // This confirmation text differs from the pager's dialog by one extra phrase, so the two
    // buying paths build their messages separately.
    assertEquals("尊敬的用户，购买该页漫画将花费3医币，不含通讯费\n点击确认按钮确认购买", shadowOf(confirm2).getMessage().toString());
    // Cancelling leaves the lock showing and spends nothing, so the next confirmed purchase takes
    // 97 − 3 = 94.
    confirm2.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    assertEquals(View.VISIBLE, lock.getVisibility());
    row.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestHost.until(() -> lock.getVisibility() == View.GONE);
    assertEquals("购买成功，花费3医币，剩余94医币", ShadowToast.getTextOfLatestToast());
    MainActivity back = home();
    back.findViewById(R.id.main_me_layout).performClick();
    // The bought list loads once the Me tab opens, and tapping the button before it has items
    // would test the empty case instead.
    TestHost.until(() -> !CartoonPicHelper.getBuyList().isEmpty());
    back.findViewById(R.id.fragment_me_yigou).performClick();
    DialogBoughtActivity bought = Robolectric.buildActivity(DialogBoughtActivity.class, shadowOf(back).getNextStartedActivity()).setup().get();
    AdapterView<?> grid = (AdapterView<?>) bought.findViewById(R.id.boughtList);
    assertEquals(Arrays.asList("营养早餐", "8"), texts(grid));
    grid.performItemClick(grid.getChildAt(0), 0, 0);
    Intent open = shadowOf(bought).getNextStartedActivity();
    assertEquals(AdvActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(10, ((Cartoon) open.getParcelableExtra(ManHuaActivity.CARTOON_ENTITY)).getId());
  }

  @Test
  public void aPageBoughtFromTheChapterListStaysOpenAfterLoggingInAgain() {
    register();
    MainActivity main = home();
    tapRow(main, 2);
    View row = chapterBuyButton(throughAdvert(shadowOf(main).getNextStartedActivity()), 5);
    row.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestHost.until(() -> ((View) row.getTag(R.id.lockView)).getVisibility() == View.GONE);
    // The test keeps the reference to comic 10's table. The wait after the login compares by
    // identity, so it ends when the table object is replaced, even if its values are the same.
    String[] prices = ManyiData.getInstance().cartoonsById.get("10");
    // Logs in again as the user just registered, with the password `register` sets.
    AccountTest.login(MyApplication.getInstance().getUserInfo().getUsername(), "123456", true);
    TestHost.until(() -> ManyiData.getInstance().cartoonsById.get("10") != prices); // the coin server's tables have come
    MainActivity again = home();
    tapRow(again, 2);
    View reopened = chapterBuyButton(throughAdvert(shadowOf(again).getNextStartedActivity()), 5);
    // After the login, page 5 is still unlocked, so the purchase is kept across sessions and not
    // just held in the open screen.
    assertEquals(View.GONE, ((View) reopened.getTag(R.id.lockView)).getVisibility());
  }

  @Test
  public void pagePurchaseRulesLoginVipTypeCoinsAndServerPrices() {
    MainActivity main = home();
    tapRow(main, 1);
    ManHuaActivity reader = throughAdvert(shadowOf(main).getNextStartedActivity()).get();
    ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
    // As a guest, trying to buy a page sends the user to login.
    pageBuyButton(pager, 6).performClick();
    assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    register();
    // Index 16 of comic 20's price table is page 16's price. Once it reads `120`, the new user's
    // coin sync has filled the tables.
    TestHost.until(() -> "120".equals(ManyiData.getInstance().cartoonsById.get("20")[16]));
    pageBuyButton(pager, 6).performClick();
    // Comic 6's page 6 is limited to one VIP type, so a user with coins but no membership gets a
    // refusal toast.
    assertEquals("此商品只能尊贵会员才能购买,您暂时无法购买", ShadowToast.getTextOfLatestToast());
    ((ListView) reader.findViewById(R.id.related_list)).performItemClick(null, 4, 4); // 健身入门
    ManHuaActivity fitness = throughAdvert(shadowOf(reader).getNextStartedActivity()).get();
    // Related position 4 is comic 20, and its page 16 shows the server's 120 rather than the
    // built-in price.
    TextView dear = pageBuyButton((ViewPager) fitness.findViewById(R.id.viewpager), 16);
    assertEquals("120", dear.getText().toString()); // the server's price, not the built-in 6
    dear.performClick();
    // A balance of 100 is below 120, so the purchase is refused and the recharge screen opens.
    assertEquals("您的医币余额为100，不足以购买，请先充值", ShadowToast.getTextOfLatestToast());
    assertEquals(DialogRechargeActivity.class.getName(), shadowOf(fitness).getNextStartedActivity().getComponent().getClassName());
    ((ListView) fitness.findViewById(R.id.related_list)).performItemClick(null, 2, 2); // 骨折急救
    ManHuaActivity surgery = throughAdvert(shadowOf(fitness).getNextStartedActivity()).get();
    pageBuyButton((ViewPager) surgery.findViewById(R.id.viewpager), 3).performClick();
    // Comic 12's page 3 is limited to another VIP type, so the refusal toast differs from the one
    // for comic 6.
    assertEquals("此商品只能超级会员才能购买,您暂时无法购买", ShadowToast.getTextOfLatestToast());
    becomeVip(2);
    ((ListView) surgery.findViewById(R.id.related_list)).performItemClick(null, 0, 0); // a VIP opens 高血压的故事 at once
    // As a VIP, the related list opens the reader directly, without the advert screen.
    Intent open = shadowOf(surgery).getNextStartedActivity();
    assertEquals(ManHuaActivity.class.getName(), open.getComponent().getClassName());
    ActivityController<ManHuaActivity> direct = Robolectric.buildActivity(ManHuaActivity.class, open).setup();
    ViewPager vipPager = (ViewPager) direct.get().findViewById(R.id.viewpager);
    TestHost.until(() -> vipPager.getAdapter() != null);
    TextView ok = pageBuyButton(vipPager, 7); // priced from this comic's table, not the previous one's
    ok.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    TestHost.until(() -> ((View) ok.getTag(R.id.buy_layout)).getVisibility() == View.GONE);
    // The balance before this purchase is 106 + 4 = 110: the 100 coins from registering plus what
    // the VIP sync added. The 4-coin price comes from comic 6's own table.
    assertEquals("购买成功，花费4医币，剩余106医币", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void hotFragmentShowsItsCategoryAndBannerAndFollowsLikesAndTopicFragmentsShowTheirHeader() {
    register();
    home();
    // A bare `FragmentActivity` hosts the fragment in `android.R.id.content`, so the fragment is
    // tested without `MainActivity` around it.
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    HotFragment hot = new HotFragment();
    Bundle args = new Bundle();
    // Category 2 holds the same two comics as Home's second tab.
    args.putInt(HotFragment.CATEGORY_ID, 2);
    hot.setArguments(args);
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commit();
    host.getSupportFragmentManager().executePendingTransactions();
    AdapterView<?> grid = (AdapterView<?>) hot.getView().findViewById(R.id.gv_cartoons);
    // Grid cells alternate title and like count.
    TestHost.until(() -> texts(grid).equals(Arrays.asList("运动损伤", "7", "健身入门", "2")));
    View banner = hot.getView().findViewById(R.id.imgv_hot_header);
    banner.performClick();
    Intent top = shadowOf(host).getNextStartedActivity();
    // The banner opens the category's first comic, id 17.
    assertEquals(17, top.getIntExtra(ManHuaActivity.CARTOON_ID, 0));
    assertEquals("运动损伤", ((Cartoon) top.getParcelableExtra(ManHuaActivity.CARTOON_ENTITY)).getTitle());
    // Position 1 is the second comic, id 20. Liking it moves its count from 2 to 3 in the grid
    // still hosted behind the reader.
    grid.performItemClick(grid.getChildAt(1), 1, 1);
    ManHuaActivity reader = throughAdvert(shadowOf(host).getNextStartedActivity()).get();
    assertEquals(20, reader.getCartoonId());
    TextView support = (TextView) reader.findViewById(R.id.support);
    support.performClick();
    TestHost.until(() -> support.isEnabled());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("运动损伤", "7", "健身入门", "3"), texts(grid));
    // `headers`, `grids` and `topics` are parallel arrays: fragment `i` has header view
    // `headers[i]` and list view `grids[i]`.
    int[] headers = {R.id.imgv_lx_header, R.id.fragment_nsj_more_plan, R.id.xxg_top_img, R.id.ye_top_img};
    int[] grids = {R.id.gv_cartoons, R.id.fragment_nsj_cartoon_grid, R.id.gridview, R.id.gridview};
    Fragment[] topics = {new LxFragment(), new NSJFragment(), new XXGFragment(), new YEFragment()};
    for (int i = 0; i < topics.length; i++) {
      FragmentActivity h = Robolectric.buildActivity(FragmentActivity.class).setup().get();
      h.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics[i]).commit();
      h.getSupportFragmentManager().executePendingTransactions();
      View root = topics[i].getView();
      assertEquals(View.VISIBLE, root.findViewById(headers[i]).getVisibility());
      // The topic fragments' grids stay empty, but each header is visible and opens the reader
      // directly.
      assertEquals(0, ((AdapterView<?>) root.findViewById(grids[i])).getCount());
      root.findViewById(headers[i]).performClick();
      assertEquals(ManHuaActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void loadsThatAnswerWhileTheUserIsAwayShowOnReturn() {
    PausedExecutorService background = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(background);
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    // The comic reader for id 10 is opened directly, and its detail request waits in the paused
    // executor.
    ActivityController<ManHuaActivity> reader = reader(10);
    reader.get().findViewById(R.id.comment_count).performClick(); // before the detail has come: nothing to open
    ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
    HotFragment hot = new HotFragment();
    Bundle args = new Bundle();
    args.putInt(HotFragment.CATEGORY_ID, 2);
    hot.setArguments(args);
    host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commit();
    host.get().getSupportFragmentManager().executePendingTransactions();
    List<ActivityController<?>> screens = Arrays.asList(main, reader, host);
    // All three screens are paused and stopped before any answer runs. Their results are then
    // delivered by idling the main looper while the screens are stopped.
    screens.forEach(c -> c.pause().stop()); // the user leaves while all three load
    background.runAll();
    shadowOf(Looper.getMainLooper()).idle();
    screens.forEach(c -> c.restart().resume());
    // After `restart` and `resume`, each poll runs any queued tasks (`runAll() >= 0` is always
    // true) until Home, the reader and the hosted fragment all show their data.
    TestHost.until(() -> background.runAll() >= 0 && titles(main.get()).size() == 3
        && ((ViewPager) reader.get().findViewById(R.id.viewpager)).getAdapter() != null
        && ((AdapterView<?>) hot.getView().findViewById(R.id.gv_cartoons)).getCount() == 2);
  }

  @Test
  public void aFavouriteTheServerRefusesLeavesTheButtonWorking() {
    register();
    // Id 999 makes the server answer the detail request with an error toast.
    ManHuaActivity reader = reader(999).get(); // a comic the server no longer has
    TestHost.until(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
    TextView fav = (TextView) reader.findViewById(R.id.fav);
    fav.performClick();
    // The favourite click shows a progress dialog. Once it closes after the refusal, the button
    // must still have its click listener.
    Dialog saving = ShadowDialog.getLatestDialog();
    TestHost.until(() -> !saving.isShowing());
    assertTrue(fav.hasOnClickListeners());
  }

  // ---------------------------------------------------------------- helpers

  /** Opens the reader straight on the comic with that id. */
  static ActivityController<ManHuaActivity> reader(int id) {
    // The comic carries only its id. The reader is opened on it without going through the advert,
    // and loads everything else from the server.
    Cartoon comic = new Cartoon();
    comic.setId(id);
    return Robolectric.buildActivity(ManHuaActivity.class, new Intent(RuntimeEnvironment.getApplication(), ManHuaActivity.class)
        .putExtra(ManHuaActivity.CARTOON_ID, id).putExtra(ManHuaActivity.CARTOON_ENTITY, comic)).setup();
  }

  /** Registers a new user through the register screen and waits for the coin server's sync. */
  static void register() {
    // Each registration gets a nickname built from `cj`, the running counter, and `nanoTime`
    // modulo 1,000,000, with password `123456` and no phone. The wait reads the preferences file
    // by its literal name `MANYI`.
    RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    ((TextView) r.findViewById(R.id.ed_nickname)).setText("cj" + (++users) + (System.nanoTime() % 1000000));
    ((TextView) r.findViewById(R.id.ed_pwd)).setText("123456");
    r.findViewById(R.id.btn_register).performClick();
    TestHost.until(() -> MyApplication.getInstance().getSharedPreferences("MANYI", 0).contains(MyApplication.USER_INFO));
  }

  /** The test pays for a VIP membership of the given type; the app then syncs with the coin server. */
  static void becomeVip(int type) {
    String uid = MyApplication.getInstance().getUserInfo().getUid();
    // `Billing.markPaid` is called for the user id first. The direct GET to the coin server's
    // `manyibuyvip` endpoint must then return a non-empty body, naming the user and the VIP type.
    Billing.markPaid(uid);
    assertFalse(ManyiHttp.getInstance().sendGET(Constants.COIN_URL + "/manyibuyvip?userid=" + uid + "&ordertype=" + type).isEmpty());
    // Requests a fresh user sync. The wait then needs both the new VIP type and the daily-gift
    // toast. `String.valueOf` turns a missing toast into the text `null`, so the `startsWith`
    // check cannot throw.
    ManyiHttp.getInstance().getUserInfo();
    TestHost.until(() -> MyApplication.getInstance().getUserInfo().getVipType() == type
        && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("尊贵的会员，您获得了")); // the daily gift has landed
  }

  static MainActivity home() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Three titles mark the first page of Home comics, so callers start from a loaded list.
    TestHost.until(() -> titles(main).size() == 3);
    return main;
  }

  static void tapRow(MainActivity main, int position) {
    ListView list = (ListView) main.findViewById(R.id.lv_cartoons);
    // The position doubles as the id, and the view is `null`. Positions include the list's header
    // row, so 1 is the first comic.
    list.performItemClick(null, position, position);
  }

  /** Runs the advert screen the intent names to its end and opens the reader it starts. */
  static ActivityController<ManHuaActivity> throughAdvert(Intent intent) {
    assertEquals(AdvActivity.class.getName(), intent.getComponent().getClassName());
    AdvActivity adv = Robolectric.buildActivity(AdvActivity.class, intent).setup().get();
    // Eleven seconds of looper time pass the 10-second countdown, after which the advert has
    // started the reader.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    ActivityController<ManHuaActivity> ctl = Robolectric.buildActivity(ManHuaActivity.class, shadowOf(adv).getNextStartedActivity()).setup();
    ViewPager pager = (ViewPager) ctl.get().findViewById(R.id.viewpager);
    // The pager gets its adapter only once the comic's pages have loaded, so the returned reader
    // is ready to page through.
    TestHost.until(() -> pager.getAdapter() != null);
    return ctl;
  }

  static TextView pageBuyButton(ViewPager pager, int page) {
    // The move is immediate, without smooth scrolling. Idling then lays out the pages around the
    // target.
    pager.setCurrentItem(page, false);
    shadowOf(Looper.getMainLooper()).idle();
    // The pager holds only some pages as child views, so the button is found by a page-number tag
    // of type `Integer`. A page that is not among the children fails with the `AssertionError`
    // below.
    for (int i = 0; i < pager.getChildCount(); i++) {
      View b = pager.getChildAt(i).findViewById(R.id.cartoon_item_buy);
      if (Integer.valueOf(page).equals(b.getTag())) {
        return (TextView) b;
      }
    }
    throw new AssertionError("no page " + page);
  }

  /** The buy button of a page in the chapter list, which the reader shows upright. */
  static View chapterBuyButton(ActivityController<ManHuaActivity> ctl, int page) {
    // The chapter list appears in the portrait layout, so the reader is switched to portrait and
    // goes through a configuration change each time this is called.
    RuntimeEnvironment.setQualifiers("+port");
    ctl.configurationChange();
    ListView chapters = (ListView) ctl.get().findViewById(R.id.chapter_list);
    chapters.setSelection(page);
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < chapters.getChildCount(); i++) {
      View b = chapters.getChildAt(i).findViewById(R.id.buyButton);
      // Rows without a `buyButton`, such as headers or footers, give `null` and are skipped. The
      // page number is matched against the button's tag.
      if (b != null && Integer.valueOf(page).equals(b.getTag())) {
        return b;
      }
    }
    throw new AssertionError("no chapter " + page);
  }

  static boolean highlighted(ViewGroup tabs, int i) {
    // The tab counts as highlighted only if its text colour equals this exact ARGB constant, so a
    // change to the tab colour breaks the check.
    return ((TextView) tabs.getChildAt(i).findViewById(R.id.project_tab_textview)).getCurrentTextColor() == 0xFF38B3C2;
  }

  static void tap(View v, float x, float y) {
    long t = SystemClock.uptimeMillis();
    // Down and up land on the same point 10 ms apart with no move between them, so the view
    // handles them as a tap rather than a drag.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
  }

  /**
   * Sends a horizontal drag at y 100 as one down event, two moves (the midpoint, then the end) and
   * one up over 60 ms. Going from 300 to 10 pulls toward the next page, and going from 10 to 300
   * toward the previous one.
   */
  static void swipe(View v, float fromX, float toX) {
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 100, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 100, 0));
  }

  /** The titles of the Home list's rows. */
  static List<String> titles(MainActivity main) {
    List<String> l = new ArrayList<String>();
    for (Cartoon c : rows(main)) {
      l.add(c.getTitle());
    }
    return l;
  }

  static List<Cartoon> rows(MainActivity main) {
    List<Cartoon> l = new ArrayList<Cartoon>();
    ListView list = (ListView) main.findViewById(R.id.lv_cartoons);
    // A `null` list gives an empty result, as happens when Home is not the shown tab. The
    // `instanceof` test leaves out headers, footers and other non-comic rows.
    for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
      if (list.getAdapter().getItem(i) instanceof Cartoon) {
        l.add((Cartoon) list.getAdapter().getItem(i));
      }
    }
    return l;
  }

  /** What each row of the adapter view shows. */
  static List<String> rendered(AdapterView<?> view) {
    List<String> l = new ArrayList<String>();
    for (int i = 0; i < view.getAdapter().getCount(); i++) {
      // Each row is built through the adapter with no view to reuse, so rows not laid out on
      // screen are included too, unlike reading the view's children.
      l.addAll(texts(view.getAdapter().getView(i, null, (ViewGroup) view)));
    }
    return l;
  }
}
