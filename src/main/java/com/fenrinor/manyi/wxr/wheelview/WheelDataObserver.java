/*
 * Passes adapter data-set events to the wheel: a change calls invalidateWheel(false) and an
 * invalidation calls invalidateWheel(true).
 */
package com.fenrinor.manyi.wxr.wheelview;

import android.database.DataSetObserver;

final class WheelDataObserver extends DataSetObserver {
	final WheelView view;

	WheelDataObserver(WheelView wheelView) {
		this.view = wheelView;
	}

	@Override
	public final void onChanged() {
		this.view.invalidateWheel(false);
	}

	@Override
	public final void onInvalidated() {
		this.view.invalidateWheel(true);
	}
}
