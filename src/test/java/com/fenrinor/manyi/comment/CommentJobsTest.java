/*
 * Drives the comment screens against the test server that the static block starts. Each test
 * builds a real activity with Robolectric, clicks its views, then polls with TestHost.until until
 * the server's answer shows on screen. Rows are found by laying out the comment ListView at a
 * fixed 480x4000 size and matching the comment text of each laid-out child. Input dialogs are
 * reached through ShadowDialog.getLatestDialog, so send must come after the click that opens a
 * dialog. The last two tests check Gson parsing of comment lists, and that a WeakAsyncTask whose
 * reference is already cleared still reaches FINISHED.
 */
package com.fenrinor.manyi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrinor.manyi.MyApplication;
import com.fenrinor.manyi.R;
import com.fenrinor.manyi.TestHost;
import com.fenrinor.manyi.server.Bean.Cartoon;
import com.fenrinor.manyi.server.Bean.Comment;
import com.fenrinor.manyi.server.Bean.Project;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiServiceFactory;
import com.fenrinor.manyi.server.common.utils.GsonUtils;
import com.fenrinor.manyi.server.common.utils.WeakAsyncTask;
import com.fenrinor.manyi.ui.CommentActivity;
import com.fenrinor.manyi.ui.DetailPlanActivity;
import com.fenrinor.manyi.ui.ManHuaActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Comment jobs: read, post, like, reply to and copy comments on a comic or a plan. */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {
  static {
    // Runs once, when the class is first initialised, before any test method.
    TestHost.server();
  }

  /** Registers a new user and logs them in; returns their nickname. */
  private static String login() {
    // nanoTime makes each call's nickname differ, so no two logins in a run register the same
    // name.
    String name = "c" + System.nanoTime();
    // Registration runs synchronously on the test thread, and its data becomes the current user on
    // the application singleton; the logged-out tests show that liking, replying and posting are
    // refused without it.
    MyApplication.getInstance().setUser(ManyiServiceFactory.getService().register(name, "", "pw").getData());
    return name;
  }

  /**
   * Tests pass type 1 with comic ids and type 2 with plan ids; setup() runs create, start and
   * resume, so the list request has been made by the time this returns.
   */
  private static CommentActivity comments(int type, int id) {
    Intent intent = new Intent().putExtra("cartoon_id", id).putExtra("cartoon_type", type);
    return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
  }

  /**
   * The Cartoon extra carries only the id; the wait on a non-empty title ensures the screen has
   * filled in the loaded comic before any test clicks its comment count.
   */
  private static ManHuaActivity comic(int id) {
    Cartoon cartoon = new Cartoon();
    cartoon.setId(id);
    Intent intent = new Intent().putExtra(ManHuaActivity.CARTOON_ID, id).putExtra(ManHuaActivity.CARTOON_ENTITY, cartoon);
    ManHuaActivity activity = Robolectric.buildActivity(ManHuaActivity.class, intent).setup().get();
    TextView title = (TextView) activity.findViewById(R.id.cartoon_title);
    TestHost.until(() -> title.getText().length() > 0);
    return activity;
  }

  /**
   * Same pattern as comic: only the id is set on the Project, and the method returns once the
   * loaded title is shown.
   */
  private static DetailPlanActivity plan(long id) {
    Project project = new Project();
    project.setId(id);
    Intent intent = new Intent().putExtra(DetailPlanActivity.PROJECT_ID, id).putExtra(DetailPlanActivity.PROJECT_ENTITY, project);
    DetailPlanActivity activity = Robolectric.buildActivity(DetailPlanActivity.class, intent).setup().get();
    TextView title = (TextView) activity.findViewById(R.id.title);
    TestHost.until(() -> title.getText().length() > 0);
    return activity;
  }

  private static View row(Activity activity, String text) {
    return row((ListView) activity.findViewById(R.id.list_comment), text);
  }

  /** The row of the list (laid out as on screen) that shows this comment text, or null. */
  private static View row(ListView list, String text) {
    // Without measure and layout the ListView has no children and no row could be found; the
    // 4000-pixel height lets many rows be inflated at once, and a comment laid out below that
    // height is not seen.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 480, 4000);
    for (int i = 0; i < list.getChildCount(); i++) {
      // Matching is exact equality on leaf_item_sub_content, and the first match from the top is
      // returned, so of two equal texts the upper row wins.
      if (text.equals(text(list.getChildAt(i), R.id.leaf_item_sub_content))) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  private static View awaitRow(Activity activity, String text) {
    return awaitRow((ListView) activity.findViewById(R.id.list_comment), text);
  }

  private static View awaitRow(ListView list, String text) {
    // Each poll lays the list out again, so rows appear once the adapter has the new data; the row
    // is then looked up once more because the poll only yields a boolean.
    TestHost.until(() -> row(list, text) != null);
    return row(list, text);
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static void awaitToast(String text) {
    // Only the most recent toast is compared, so a matching toast followed by another one does not
    // end the wait.
    TestHost.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** Types into the open comment or reply dialog and taps its send button. */
  private static void send(int edit, int sure, String text) {
    // The comment dialog uses et_content and sure_comment, and the reply dialog uses
    // comment_content and info_login; the caller passes the matching pair.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(edit)).setText(text);
    dialog.findViewById(sure).performClick();
  }

  @Test
  public void theCommentCountOfAComicOrAPlanOpensTheirComments() {
    // Comic 6 shows its fixture comment but not the plan's, and plan 101 the other way round,
    // which proves each list is filtered by its item.
    ManHuaActivity comic = comic(6);
    comic.findViewById(R.id.comment_count).performClick();
    // The click only records the intent; building the activity from it is what opens the comment
    // screen as the app would.
    Intent next = shadowOf(comic).getNextStartedActivity();
    CommentActivity comicComments = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
    View row = awaitRow(comicComments, "讲得很清楚");
    assertEquals("小明", text(row, R.id.leaf_item_name));
    assertNull(row(comicComments, "坚持一周了"));

    DetailPlanActivity plan = plan(101);
    plan.findViewById(R.id.comment_count).performClick();
    CommentActivity planComments = Robolectric.buildActivity(CommentActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
    assertEquals("小红", text(awaitRow(planComments, "坚持一周了"), R.id.leaf_item_name));
    assertNull(row(planComments, "讲得很清楚"));
  }

  @Test
  public void aLoggedInUserPostsACommentThatAppearsOnTop() {
    String name = login();
    CommentActivity activity = comments(1, 10);
    activity.findViewById(R.id.button_comment).performClick();
    send(R.id.et_content, R.id.sure_comment, "早餐很重要");
    View row = awaitRow(activity, "早餐很重要");
    assertEquals(name, text(row, R.id.leaf_item_name));
    // A fresh comment shows 0 likes in leaf_item_content, and sub_info stays hidden because it
    // answers no other comment.
    assertEquals("0", text(row, R.id.leaf_item_content));
    assertEquals(View.GONE, row.findViewById(R.id.leaf_item_sub_info).getVisibility());
    // Child 0 is the top row, so the new post must sort before the older comments.
    assertEquals(row, ((ListView) activity.findViewById(R.id.list_comment)).getChildAt(0));
  }

  @Test
  public void postingIsRefusedLoggedOutWithEmptyTextAndTooSoon() {
    CommentActivity activity = comments(1, 12);
    activity.findViewById(R.id.button_comment).performClick();
    awaitToast("请先登录");
    // Whatever dialog was shown last has no comment field, so the refused click opened no input
    // dialog.
    assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.et_content));

    // Logging in after the screen was built is enough, since the login check happens on the click.
    login();
    activity.findViewById(R.id.button_comment).performClick();
    // The empty post is refused with a toast while the dialog stays open, so the next send reuses
    // it through getLatestDialog.
    send(R.id.et_content, R.id.sure_comment, "");
    awaitToast("评论内容不能为空哦！");
    send(R.id.et_content, R.id.sure_comment, "第一条");
    awaitRow(activity, "第一条");
    // A second post straight after the first is refused as too frequent, and no row is added for
    // it.
    activity.findViewById(R.id.button_comment).performClick();
    send(R.id.et_content, R.id.sure_comment, "第二条");
    awaitToast("评论太频繁，请稍后再试");
    assertNull(row(activity, "第二条"));
  }

  @Test
  public void likingACommentTogglesItsCountAndIcon() {
    login();
    CommentActivity activity = comments(1, 6);
    View row = awaitRow(activity, "讲得很清楚");
    // Clicking the row shows its tools: leaf_item_floor likes, leaf_item_date replies and
    // leaf_item_reply copies.
    row.performClick();
    assertEquals(View.VISIBLE, row.findViewById(R.id.leaf_item_tools).getVisibility());
    TextView like = (TextView) row.findViewById(R.id.leaf_item_floor);
    ImageView praise = (ImageView) row.findViewById(R.id.leaf_item_supported);
    like.performClick();
    // The count goes from 0 to 1, and the tools hide again after the like.
    TestHost.until(() -> text(row, R.id.leaf_item_content).equals("1"));
    assertEquals(View.GONE, row.findViewById(R.id.leaf_item_tools).getVisibility());
    assertEquals(R.drawable.panel_press_icon, shadowOf(praise.getDrawable()).getCreatedFromResId());
    assertEquals(R.drawable.zan1, shadowOf(like.getCompoundDrawables()[2]).getCreatedFromResId());
    // The second click waits until the like view is enabled again, then takes the like back: the
    // count returns to 0 and the plain icon shows.
    TestHost.until(like::isEnabled);
    like.performClick();
    TestHost.until(() -> text(row, R.id.leaf_item_content).equals("0"));
    assertEquals(R.drawable.panel_icon, shadowOf(praise.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void aLikeShowsAsTheUsersWhenTheListIsOpenedAgain() {
    login();
    View row = awaitRow(comments(2, 101), "坚持一周了");
    row.findViewById(R.id.leaf_item_floor).performClick();
    TestHost.until(() -> text(row, R.id.leaf_item_content).equals("1"));
    // A second screen built for the same plan loads the like from the server, and liked_hover as
    // the left drawable marks it as this user's.
    View again = awaitRow(comments(2, 101), "坚持一周了");
    TextView like = (TextView) again.findViewById(R.id.leaf_item_floor);
    assertEquals(R.drawable.liked_hover, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
    // Unliking brings the count back to 0, which the next wait checks.
    like.performClick();
    TestHost.until(() -> text(again, R.id.leaf_item_content).equals("0"));
  }

  @Test
  public void loggedOutUsersAreToldToLogInBeforeLikingOrReplying() {
    // No login in this test: both the like and the reply only give toasts, and no reply dialog
    // opens.
    CommentActivity activity = comments(2, 101);
    View row = awaitRow(activity, "坚持一周了");
    row.findViewById(R.id.leaf_item_floor).performClick();
    awaitToast("登录后才能点赞哦");
    row.findViewById(R.id.leaf_item_date).performClick();
    awaitToast("请先登录后再回复评论");
    assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.comment_content));
  }

  @Test
  public void aReplyShowsOnTopWithTheCommentItAnswers() {
    login();
    CommentActivity activity = comments(2, 101);
    View row = awaitRow(activity, "坚持一周了");
    row.performClick();
    row.findViewById(R.id.leaf_item_date).performClick();
    // Clicking reply hides the tools before the reply dialog is used.
    assertEquals(View.GONE, row.findViewById(R.id.leaf_item_tools).getVisibility());
    send(R.id.comment_content, R.id.info_login, "");
    awaitToast("评论内容不能为空哦！");
    send(R.id.comment_content, R.id.info_login, "一起加油");
    View reply = awaitRow(activity, "一起加油");
    assertEquals(View.VISIBLE, reply.findViewById(R.id.leaf_item_sub_info).getVisibility());
    // The reply row shows, in its sub-info, the author and text of the comment it answers.
    assertEquals("小红", text(reply, R.id.leaf_item_sub_support));
    assertEquals("坚持一周了", text(reply, R.id.leaf_item_sub_praises));
    assertEquals(reply, ((ListView) activity.findViewById(R.id.list_comment)).getChildAt(0));
  }

  @Test
  public void copyingACommentPutsItsTextOnTheClipboard() {
    // Copying needs no login; the toast is read at once because copying is synchronous.
    CommentActivity activity = comments(1, 6);
    View row = awaitRow(activity, "讲得很清楚");
    row.performClick();
    row.findViewById(R.id.leaf_item_reply).performClick();
    ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("讲得很清楚", clip.getText().toString());
    assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    assertEquals(View.GONE, row.findViewById(R.id.leaf_item_tools).getVisibility());
  }

  /** The comment list that the comic or plan screen shows in the footer of its page list. */
  private static ListView inline(Activity activity, int pages, int comments) {
    // getView on the last adapter position inflates the footer, and the inner comment list is
    // looked up inside it.
    ListView outer = (ListView) activity.findViewById(pages);
    ListAdapter adapter = outer.getAdapter();
    return (ListView) adapter.getView(adapter.getCount() - 1, null, outer).findViewById(comments);
  }

  /** Replies from the screen's own comment list; the reply shows there and on the item's comment screen. */
  private static void replyInline(Activity activity, ListView inline, String to, String text) {
    View row = awaitRow(inline, to);
    row.performClick();
    row.findViewById(R.id.leaf_item_date).performClick();
    send(R.id.comment_content, R.id.info_login, text);
    assertEquals(to, text(awaitRow(inline, text), R.id.leaf_item_sub_praises));
    // Opening the item's full comment screen afterwards shows that the inline reply reached the
    // server for that same item.
    activity.findViewById(R.id.comment_count).performClick();
    CommentActivity all = Robolectric.buildActivity(CommentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    assertEquals(to, text(awaitRow(all, text), R.id.leaf_item_sub_praises));
  }

  @Test
  public void theCommentsShownOnAComicOrPlanTakeRepliesForThatItem() {
    login();
    ManHuaActivity comic = comic(6);
    replyInline(comic, inline(comic, R.id.chapter_list, R.id.comments), "讲得很清楚", "我也觉得");
    login();
    DetailPlanActivity plan = plan(101);
    replyInline(plan, inline(plan, R.id.image_list, R.id.comment_list), "坚持一周了", "我也在练");
  }

  @Test
  public void aCommentListReadsPastFieldsItDoesNotUseAndNullValues() {
    // Unknown fields such as level are skipped, a string id is accepted, and a null reply_info
    // parses to null rather than failing; the nested reply_info becomes a Comment of its own.
    Result<List<Comment>> result = GsonUtils.getInstanse().fromJson("{\"error\":0,\"data\":["
        + "{\"id\":\"1\",\"level\":2,\"reply_info\":null,\"context\":\"早安\"},"
        + "{\"id\":\"2\",\"reply_info\":{\"id\":\"1\",\"level\":2,\"context\":\"早安\"},\"context\":\"你好\"}]}",
        new TypeToken<Result<List<Comment>>>() {}.getType());
    assertEquals("早安", result.getData().get(0).getContext());
    assertNull(result.getData().get(0).getReplyInfo());
    assertEquals("你好", result.getData().get(1).getContext());
    assertEquals("早安", result.getData().get(1).getReplyInfo().getContext());
    // A null data array gives null from getData, while error still parses as 0.
    Result<List<Comment>> none = GsonUtils.getInstanse().fromJson("{\"data\":null,\"error\":0}",
        new TypeToken<Result<List<Comment>>>() {}.getType());
    assertNull(none.getData());
    assertEquals(0, none.getError().intValue());
  }

  @Test
  public void aCommentTaskWhoseViewIsGoneEndsQuietly() {
    // mRef is the superclass's weak reference to the view; clearing it in the initializer makes
    // the view look already collected before execute runs.
    WeakAsyncTask<TextView, Object> task = new WeakAsyncTask<TextView, Object>(new TextView(RuntimeEnvironment.getApplication())) {
      {
        mRef.clear();
      }

      @Override
      protected boolean checkContext() {
        // With the reference gone, the task cancels itself and reports failure, so no callback
        // gets a view; the test only needs the task to reach FINISHED.
        if (mRef.get() == null) {
          cancel(true);
          return false;
        }
        return true;
      }

      @Override
      protected void onPre(TextView ref) {}

      @Override
      protected Object doInBackground(TextView ref) {
        return null;
      }

      @Override
      protected void onComplete(TextView ref, Object result) {}

      @Override
      protected void onCancel(TextView ref) {}

      @Override
      protected void onError(TextView ref, RuntimeException e) {}
    };
    task.execute();
    TestHost.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
  }
}
