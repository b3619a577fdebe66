/*
 * Dialog click listener that calls MainActivity.exit() no matter which button was pressed.
 */
package com.fenrinor.manyi;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  ExitConfirmListener(MainActivity activity) {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which) {
    this.activity.exit();
  }

}
