package com.fenrinor.manyi;

import android.content.DialogInterface;

final class MainActivityClickListener implements DialogInterface.OnClickListener {

  final MainActivity activity;

  MainActivityClickListener(MainActivity activity2) {
    this.activity = activity2;
  }

  public final void onClick(DialogInterface dialog, int which) {
    this.activity.exit();
  }

}
