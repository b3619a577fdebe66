// Stand-in for com.wangxinrong.ListView.HorizontalListView.HorizontalListView from the developer's
// own library: an AdapterView that lays its adapter's views out side by side in one row, scrolls
// them sideways by drag or fling, and reports taps as item clicks.
package com.wangxinrong.ListView.HorizontalListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListView extends AdapterView<ListAdapter> {

  private ListAdapter adapter;
  private boolean dataChanged = true;
  private int maxScrollX;
  private final OverScroller scroller;
  private final GestureDetector gestureDetector;

  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      dataChanged = true;
      requestLayout();
      invalidate();
    }

    @Override
    public void onInvalidated() {
      onChanged();
    }
  };

  public HorizontalListView(Context context) {
    this(context, null);
  }

  public HorizontalListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new OverScroller(context);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getParent() != null) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        scrollTo(clamp((int) (getScrollX() + distanceX)), 0);
        return true;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScrollX, 0, 0);
        postInvalidateOnAnimation();
        return true;
      }

      @Override
      public boolean onSingleTapUp(MotionEvent e) {
        int x = (int) e.getX() + getScrollX();
        int y = (int) e.getY() + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
          View child = getChildAt(i);
          if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
            performItemClick(child, i, adapter.getItemId(i));
            return true;
          }
        }
        return false;
      }
    });
  }

  @Override
  public ListAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void setAdapter(ListAdapter newAdapter) {
    if (adapter != null) {
      adapter.unregisterDataSetObserver(observer);
    }
    adapter = newAdapter;
    if (adapter != null) {
      adapter.registerDataSetObserver(observer);
    }
    removeAllViewsInLayout();
    scroller.forceFinished(true);
    scrollTo(0, 0);
    dataChanged = true;
    requestLayout();
    invalidate();
  }

  @Override
  public View getSelectedView() {
    return null;
  }

  @Override
  public void setSelection(int position) {
  }

  /** Makes one child per adapter item, handing the old child at the same place back as convertView. */
  private void fillChildren() {
    List<View> old = new ArrayList<View>();
    for (int i = 0; i < getChildCount(); i++) {
      old.add(getChildAt(i));
    }
    removeAllViewsInLayout();
    int count = adapter == null ? 0 : adapter.getCount();
    boolean reuse = adapter != null && adapter.getViewTypeCount() == 1;
    for (int i = 0; i < count; i++) {
      View convertView = reuse && i < old.size() ? old.get(i) : null;
      View child = adapter.getView(i, convertView, this);
      ViewGroup.LayoutParams lp = child.getLayoutParams();
      if (lp == null) {
        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
      addViewInLayout(child, -1, lp, true);
    }
    dataChanged = false;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (dataChanged) {
      fillChildren();
    }
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
    int contentWidth = 0;
    int contentHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      ViewGroup.LayoutParams lp = child.getLayoutParams();
      int childWidthSpec = lp.width >= 0
          ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
          : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      int childHeightSpec;
      if (lp.height >= 0) {
        childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
      } else if (heightMode == MeasureSpec.UNSPECIFIED) {
        childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      } else if (heightMode == MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
        childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
      } else {
        childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
      }
      child.measure(childWidthSpec, childHeightSpec);
      contentWidth += child.getMeasuredWidth();
      contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
    }
    int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
    int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (dataChanged) {
      fillChildren();
      measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
    }
    int x = getPaddingLeft();
    int y = getPaddingTop();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
      x += child.getMeasuredWidth();
    }
    maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
    scrollTo(clamp(getScrollX()), 0);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean handled = super.dispatchTouchEvent(ev);
    return gestureDetector.onTouchEvent(ev) || handled;
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(clamp(scroller.getCurrX()), 0);
      postInvalidateOnAnimation();
    }
  }

  private int clamp(int x) {
    return Math.max(0, Math.min(maxScrollX, x));
  }
}
