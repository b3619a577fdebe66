/*
 * Click handler that closes its DrinkDateDialog without calling the dialog's listener.
 */
package com.fenrinor.manyi.steps;

import android.view.View;

final class DrinkDateCancelListener implements View.OnClickListener {

	final DrinkDateDialog dialog;

	DrinkDateCancelListener(DrinkDateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}

}
