/*
 * Background task that fetches alert tips from the server and shows one to the user, both as a
 * dialog activity and as a notification. A wake lock is taken in onPreExecute and released in
 * onPostExecute, so it spans the network call made in doInBackground. The alert type given at
 * construction picks which tip list to draw from. A bundled string resource is used when the fetch
 * fails or yields no usable tip.
 */
package com.fenrinor.manyi;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrinor.manyi.server.Bean.AlertTip;
import com.fenrinor.manyi.server.Bean.AlertTipWrapper;
import com.fenrinor.manyi.server.Bean.Result;
import com.fenrinor.manyi.server.ManyiService;
import com.fenrinor.manyi.ui.DialogTipActivity;
import com.fenrinor.manyi.utils.AlertManager;
import com.fenrinor.manyi.utils.StaticWakeLock;

import java.util.List;
import java.util.Random;

final class AlertTipTask extends
    AsyncTask<Integer, Void, Result<AlertTipWrapper>> {

  final AlertService service;
  private final int type;

  AlertTipTask(AlertService service, int type) {
    this.service = service;
    this.type = type;
  }

  /**
   * Any exception from the request is caught and turned into a null result, which onPostExecute
   * handles the same way as an empty list.
   */
  protected final Result<AlertTipWrapper> doInBackground(Integer... params) {
    Result<AlertTipWrapper> result;
    try {
      result = new ManyiService().getAlertTipsList();
    } catch (Exception e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  protected final void onPostExecute(Result<AlertTipWrapper> wrapperResult) {
    super.onPostExecute(wrapperResult);
    StaticWakeLock.lockOff(this.service);
    String tip = null;
    if (wrapperResult != null) {
      AlertTipWrapper wrapper = wrapperResult.getData();
      if (wrapper != null) {
        List<AlertTip> tips = null;
        // Eye alerts read type2, rest alerts read type1 and water alerts read type0. Any other
        // type leaves tips null and falls through to the fallback below.
        switch (this.type) {
          case AlertManager.TYPE_EYE:
            tips = wrapper.getType2();
            break;
          case AlertManager.TYPE_REST:
            tips = wrapper.getType1();
            break;
          case AlertManager.TYPE_WATER:
            tips = wrapper.getType0();
            break;
        }
        if ((tips != null) && !tips.isEmpty()) {
          tip = tips.get(new Random().nextInt(tips.size()))
              .getInfo();
        }
      }
    }
    // This also covers a randomly picked tip whose info is null or empty.
    if (TextUtils.isEmpty(tip)) {
      switch (this.type) {
        case AlertManager.TYPE_EYE:
          tip = this.service.getString(R.string.tip_one);
          break;
        case AlertManager.TYPE_REST:
          tip = this.service.getString(R.string.tip_two);
          break;
        case AlertManager.TYPE_WATER:
          tip = this.service.getString(R.string.tip_three);
          break;
      }
    }
    Intent intent = new Intent(this.service, DialogTipActivity.class);
    // The flag is required because the context here is a service, not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("tip_string", tip);
    intent.putExtra("alert_type", this.type);
    this.service.startActivity(intent);
    this.service.notificationMethod(tip);
  }

  protected final void onPreExecute() {
    super.onPreExecute();
    StaticWakeLock.lockOn(this.service);
  }
}
