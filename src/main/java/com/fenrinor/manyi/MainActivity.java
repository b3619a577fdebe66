/*
 * Shows one of four tab fragments in a single container and marks the matching tab view as
 * selected. On creation it starts SensorService and a food-version task. onFoodVersion and
 * onFoodList take the results of two server calls in sequence. The first stores the server's
 * version in foodVersion and starts the list task only when that version is newer than the local
 * database's. The second saves the list stamped with that stored version, so the two must run in
 * that order. onResume refreshes the static isVip from the current user.
 */
package com.fenrinor.manyi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrinor.manyi.fragment.HomePageFragment;
import com.fenrinor.manyi.fragment.MadeFragment;
import com.fenrinor.manyi.fragment.MeFragment;
import com.fenrinor.manyi.fragment.SubjectFragment;
import com.fenrinor.manyi.server.Bean.Food;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.Bean.Success;
import com.fenrinor.manyi.server.Bean.UserInfo;
import com.fenrinor.manyi.steps.SensorService;
import com.wangxinrong.SQLite.DBManager;

import java.util.List;

/**
 * The app's main screen: hosts the four tabs (home, subject, made, me) and keeps the local food
 * table in step with the server's version.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
  /**
   * Static, so other screens can read it without holding the activity. It is rewritten on every
   * resume from the user's VIP level, and is 0 when no user is logged in.
   */
  public static int isVip;
  public static String appId;
  public static String channelId;
  /**
   * Created once per activity instance, so switching tabs reuses the same fragment objects. Index
   * i here matches tabs[i].
   */
  private final Fragment[] fragments = new Fragment[] {new HomePageFragment(), new SubjectFragment(),
      new MadeFragment(), new MeFragment()};
  private View[] tabs;
  /**
   * Server food version accepted in onFoodVersion, kept so that onFoodList can store it with the
   * list.
   */
  private int foodVersion;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    this.tabs = new View[] {findViewById(R.id.main_homepage_layout), findViewById(R.id.main_subject_layout),
        findViewById(R.id.main_made_layout), findViewById(R.id.main_me_layout)};
    for (View tab : this.tabs) {
      tab.setOnClickListener(this);
    }
    // The extra opens the "me" tab directly with IS_ALERT set. The arguments are attached before
    // showTab commits the fragment.
    if (getIntent().getBooleanExtra("enter_me_fragment", false)) {
      Bundle bundle = new Bundle();
      bundle.putBoolean(MeFragment.IS_ALERT, true);
      this.fragments[3].setArguments(bundle);
      showTab(3);
    } else {
      showTab(0);
    }
    startService(new Intent(this, SensorService.class));
    new FoodVersionTask(this).execute();
  }

  protected void onResume() {
    super.onResume();
    UserInfo user = MyApplication.getInstance().getUserInfo();
    isVip = user == null ? 0 : user.getVipType();
  }

  public void onClick(View v) {
    // Compares views by identity, so a click from any view that is not one of the tabs does
    // nothing.
    for (int i = 0; i < this.tabs.length; i++) {
      if (this.tabs[i] == v) {
        showTab(i);
      }
    }
  }

  private void showTab(int index) {
    for (int i = 0; i < this.tabs.length; i++) {
      this.tabs[i].setSelected(i == index);
    }
    // replace drops whatever fragment the container held before, and commit applies the change
    // asynchronously.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, this.fragments[index]).commit();
  }

  public void onBackPressed() {
    // Back asks for confirmation instead of leaving at once. Only the positive button exits; the
    // negative button has a null listener, so it just closes the dialog.
    new AlertDialog.Builder(this).setMessage("确定退出漫医吗？")
        .setPositiveButton("确定", new ExitConfirmListener(this))
        .setNegativeButton("取消", null).show();
  }

  void exit() {
    finish();
  }

  /**
   * Requires a strictly higher server version. For example, server 5 with local 4 stores 5 and
   * starts the list task, while server 4 with local 4 does nothing. A null result, a non-zero
   * error or missing data also leaves the local table as it is.
   */
  void onFoodVersion(Result<Success> result) {
    if (result != null && result.getError() == 0 && result.getData() != null
        && result.getData().getSuccess() > new DBManager(this).getVersion()) {
      this.foodVersion = result.getData().getSuccess();
      new FoodListTask(this).execute();
    }
  }

  /**
   * Only a successful result is saved, tagged with the foodVersion recorded by the earlier check.
   */
  void onFoodList(Result<List<Food>> result) {
    if (result != null && result.getError() == 0 && result.getData() != null) {
      new DBManager(this).saveFoodList(result.getData(), this.foodVersion);
    }
  }
}
