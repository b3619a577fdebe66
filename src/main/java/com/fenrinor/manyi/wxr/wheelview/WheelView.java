/*
 * Shows a vertical list of adapter views through a window: the selection is currentItem plus
 * scrollingOffset, a pixel shift where positive values bring earlier items into view. doScroll
 * takes pixel deltas and turns every whole item passed into a new currentItem. On each draw,
 * updateView works out which indices must be visible and rebuilds the off-screen itemsLayout
 * through buildItems only when that range changed (builtFirst, builtCount). drawItems then
 * translates the canvas so the current row sits at the centre. dataObserver is registered with
 * whichever adapter is set.
 */
package com.fenrinor.manyi.wxr.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.manyi.wxr.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's item views are stacked in an off-screen LinearLayout that is
 * drawn shifted by the current item and the scrolling offset; the centre row is the selection.
 */
public class WheelView extends View {
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	/** Top and bottom items show only this percentage of their height. */
	private static final int ITEM_OFFSET_PERCENT = 10;
	/**
	 * Horizontal margin on each side: items are laid out 2 * PADDING narrower than the view and
	 * drawn shifted right by PADDING.
	 */
	private static final int PADDING = 10;
	private static final int DEF_VISIBLE_ITEMS = 5;

	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	private boolean isCyclic = false;

	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;
	private Paint centerPaint;

	WheelScroller scroller;
	boolean isScrollingPerformed;
	int scrollingOffset;

	private LinearLayout itemsLayout;
	/**
	 * Index of the first view actually added to itemsLayout; drawItems finds the current row's
	 * position from it.
	 */
	private int firstItem;
	/** Range of the items last put into itemsLayout; -1 count forces a rebuild. */
	private int builtFirst;
	private int builtCount = -1;

	private WheelViewAdapter viewAdapter;
	private WheelDataObserver dataObserver = new WheelDataObserver(this);
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		scroller = new WheelScroller(getContext(), new WheelScrollListener(this));
	}

	/**
	 * Requests no new layout; the count is used at the next measure and by the item height
	 * fallback.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// The old adapter stops notifying this wheel before the new one is hooked up.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel(true);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item at once; an index out of range wraps on a cyclic wheel and is ignored
	 * otherwise.
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (isCyclic) {
				// Wraps both ways, e.g. with 5 items, -7 becomes 3 and 12 becomes 2.
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				return;
			}
		}
		// The offset is reset only when the index really changes; selecting the current item keeps
		// any partial scroll.
		if (index != currentItem) {
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		// Cyclic mode changes which indices get real views, so the items are rebuilt while the
		// offset is kept.
		invalidateWheel(false);
	}

	/**
	 * Rebuilds the item views on the next draw; clearCaches also drops the scrolling offset.
	 */
	void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollingOffset = 0;
		}
		// updateView always computes a count of at least 1, so -1 never matches and the next draw
		// rebuilds.
		builtCount = -1;
		invalidate();
	}

	private void initResourcesIfNecessary() {
		if (topShadow == null) {
			topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);
		}
		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);
		}
		if (centerPaint == null) {
			centerPaint = new Paint();
			centerPaint.setColor(0x30808080);
			centerPaint.setStyle(Paint.Style.FILL);
		}
	}

	private int getDesiredHeight(LinearLayout layout) {
		if (layout != null && layout.getChildAt(0) != null) {
			itemHeight = layout.getChildAt(0).getMeasuredHeight();
		}
		// Ten percent is cut from each end, hence the division by 50; items of 40 px with 5
		// visible give 200 - 8 = 192.
		int desired = itemHeight * visibleItems - itemHeight * ITEM_OFFSET_PERCENT / 50;
		return Math.max(desired, getSuggestedMinimumHeight());
	}

	/**
	 * Never returns 0, since doScroll and updateView divide by it: with no item height known it
	 * shares out the view height, and a height of 0 gives 1.
	 */
	private int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			if (itemHeight != 0) {
				return itemHeight;
			}
		}
		return Math.max(1, getHeight() / Math.max(1, visibleItems));
	}

	/**
	 * Measures the items at their natural width, picks the view width from the measure mode, then
	 * measures them again at exactly that width minus the padding. For example, natural 100 under
	 * AT_MOST 90 gives 120, capped to 90, with items 70 wide.
	 */
	private int calculateLayoutWidth(int widthSize, int mode) {
		initResourcesIfNecessary();
		itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = itemsLayout.getMeasuredWidth();
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width += 2 * PADDING;
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * PADDING), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return width;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Measures the visible items around the current one.
		buildItems(currentItem - visibleItems / 2, visibleItems);
		// This range differs from what updateView picks, so the built range is marked stale.
		builtCount = -1;
		int width = calculateLayoutWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = getDesiredHeight(itemsLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);
	}

	private void layoutItems(int width, int height) {
		if (itemsLayout != null) {
			itemsLayout.layout(0, 0, Math.max(0, width - 2 * PADDING), height);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Shadows are drawn even without items, so the drawables must exist.
		initResourcesIfNecessary();
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			updateView();
			drawItems(canvas);
			drawCenterRect(canvas);
		}
		drawShadows(canvas);
	}

	private void drawShadows(Canvas canvas) {
		// Each shadow covers one and a half items at its edge.
		int height = (int) (1.5 * getItemHeight());
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawItems(Canvas canvas) {
		canvas.save();
		// The current row starts (currentItem - firstItem) items down in itemsLayout, and
		// subtracting half the free height centres it: with item 7, first 5, 40 px items and a 192
		// px view, 80 + (40 - 192) / 2 = 4, so the row is drawn at 76 to 116, plus
		// scrollingOffset.
		int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
		canvas.translate(PADDING, -top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	private void drawCenterRect(Canvas canvas) {
		int center = getHeight() / 2;
		// The band is 20% taller than an item: with 40 px items the offset is 24, giving a band 48
		// px high.
		int offset = (int) (getItemHeight() / 2 * 1.2);
		canvas.drawRect(0, center - offset, getWidth(), center + offset, centerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter, or when disabled, the event is still consumed so it is not passed
		// on.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		// Keeps a scrolling parent from taking over the drag once it moves.
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}

	/**
	 * Adds delta pixels to the scrolling offset; every whole item passed moves the current item.
	 */
	void doScroll(int delta) {
		// Example with 40 px items, 10 items, not cyclic, item 5, no offset, scrolled by 65: count
		// 1 and pos 4; the remainder of 25 is over half an item, so pos becomes 3 and count 2,
		// item 3 is selected, and 65 - 80 leaves an offset of -15.
		scrollingOffset += delta;

		int itemHeight = getItemHeight();
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();

		int fixPos = scrollingOffset % itemHeight;
		// Remainders up to half an item do not round to the next item.
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		if (isCyclic && itemCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// Without wrapping, pos is clamped to the ends and count to the items actually passed,
			// and the rest of the offset is kept: item 1, offset 100, 40 px items give pos 0,
			// count 1, offset 60.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}

		// Saved because setCurrentItem sets scrollingOffset to 0 when the index changes.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}

		scrollingOffset = offset - count * itemHeight;
		// An offset beyond the view height is folded to between one and two heights, e.g. 500 in a
		// 192 px view becomes 116 + 192 = 308.
		if (scrollingOffset > getHeight() && getHeight() > 0) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	/**
	 * Puts the items needed for the current position into itemsLayout when that range changed.
	 */
	private void updateView() {
		// Starts with the current row and adds one row above and one below until they cover the
		// height: 40 px rows in 192 px give 5 rows starting two above.
		int first = currentItem;
		int count = 1;
		int itemHeight = getItemHeight();
		while (count * itemHeight < getHeight()) {
			first--;
			count += 2;
		}
		// A partial scroll needs one more row, added above for a positive offset; each whole item
		// of offset then moves first by offset / itemHeight and adds a row.
		if (scrollingOffset != 0) {
			if (scrollingOffset > 0) {
				first--;
			}
			count++;
			int emptyItems = scrollingOffset / itemHeight;
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		// Rebuilds only when the range changed or nothing was built yet, then measures and lays
		// out the new, unmeasured children at the current size.
		if (builtCount != count || builtFirst != first || itemsLayout == null) {
			buildItems(first, count);
			builtFirst = first;
			builtCount = count;
			calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}

	private void buildItems(int first, int count) {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
		itemsLayout.removeAllViews();
		// If no view is added, firstItem stays at currentItem.
		firstItem = currentItem;
		for (int i = first; i < first + count; i++) {
			View view = getItemView(i);
			if (view instanceof TextView) { // blanks before a value would wrap it out of its one line
				((TextView) view).setText(((TextView) view).getText().toString().trim());
			}
			// Null views are skipped, and firstItem is the index of the first view added, so
			// drawItems still finds the right row.
			if (view != null) {
				if (itemsLayout.getChildCount() == 0) {
					firstItem = i;
				}
				itemsLayout.addView(view);
			}
		}
	}

	private boolean isValidItemIndex(int index) {
		return viewAdapter != null && viewAdapter.getItemsCount() > 0
				&& (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		if (!isValidItemIndex(index)) {
			// Indices past the ends of a non-cyclic wheel get filler rows from getEmptyItem.
			return viewAdapter.getEmptyItem(null, itemsLayout);
		}
		while (index < 0) {
			index = count + index;
		}
		index %= count;
		// convertView is always null here, so each rebuild creates fresh views.
		return viewAdapter.getItem(index, null, itemsLayout);
	}
}
