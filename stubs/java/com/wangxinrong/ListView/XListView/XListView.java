// Stand-in for com.wangxinrong.ListView.XListView.XListView from the developer's own library (the
// common "XListView" shape): a ListView with one header row (pull down to refresh) and one footer
// row (load more), reporting both to an IXListViewListener. Item positions count the header, so
// the first adapter row is position 1.
package com.wangxinrong.ListView.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

  /** Told when the user pulls the list down past the header (refresh) or reaches its end (load more). */
  public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
  }

  private static final float PULL_RESISTANCE = 1.8f;
  private static final int REFRESH_DISTANCE_DP = 60;

  private IXListViewListener listener;

  private TextView headerText;
  private TextView footerText;
  private LinearLayout footer;

  private boolean enablePullRefresh = true;
  private boolean enablePullLoad;
  private boolean loading;

  private int scrollState = SCROLL_STATE_IDLE;
  /** Whether the last adapter row was visible at the previous scroll report. */
  private boolean atEnd;

  private float lastY = -1;

  public XListView(Context context) {
    super(context);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    int padding = dp(10);

    LinearLayout header = new LinearLayout(context);
    headerText = new TextView(context);
    headerText.setGravity(Gravity.CENTER);
    header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
    addHeaderView(header, null, false);

    footer = new LinearLayout(context);
    footerText = new TextView(context);
    footerText.setGravity(Gravity.CENTER);
    footerText.setPadding(padding, padding, padding, padding);
    footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    footerText.setVisibility(View.GONE);
    addFooterView(footer, null, false);

    super.setOnScrollListener(this);
  }

  public void setXListViewListener(IXListViewListener listener) {
    this.listener = listener;
  }

  public void setPullRefreshEnable(boolean enable) {
    enablePullRefresh = enable;
    if (!enable) {
      setHeaderHeight(0);
    }
  }

  /** Shows the "more" footer (tap or reach the end to load more), or hides it and stops loading more. */
  public void setPullLoadEnable(boolean enable) {
    enablePullLoad = enable;
    loading = false;
    if (enable) {
      showFooter("查看更多");
      footer.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          startLoadMore(false);
        }
      });
    } else {
      hideFootView();
      footer.setOnClickListener(null);
      footer.setClickable(false);
    }
  }

  /** Ends a load started by onLoadMore; the footer goes back to "more". */
  public void stopLoadMore() {
    if (loading) {
      loading = false;
      if (enablePullLoad) {
        showFooter("查看更多");
      }
    }
  }

  /** Hides the footer's text; reaching the end of the list still loads more while enabled. */
  public void hideFootView() {
    footerText.setVisibility(View.GONE);
  }

  private void showFooter(String text) {
    footerText.setText(text);
    footerText.setVisibility(View.VISIBLE);
  }

  private void startLoadMore(boolean deferred) {
    if (!enablePullLoad || loading || listener == null) {
      return;
    }
    loading = true;
    showFooter("正在加载...");
    if (deferred) {
      // Reached from a layout or scroll report: let it finish before the listener changes the data.
      post(new Runnable() {
        @Override
        public void run() {
          if (loading && listener != null) {
            listener.onLoadMore();
          }
        }
      });
    } else {
      listener.onLoadMore();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int state) {
    scrollState = state;
    if (state != SCROLL_STATE_IDLE && atEnd) {
      // The user drags or flings while the end is already shown: ask for more again.
      startLoadMore(true);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    int footers = getFooterViewsCount();
    boolean end = totalItemCount > getHeaderViewsCount() + footers
        && firstVisibleItem + visibleItemCount >= totalItemCount - footers;
    if (end && (!atEnd || scrollState != SCROLL_STATE_IDLE)) {
      startLoadMore(true);
    }
    atEnd = end;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (lastY < 0) {
          lastY = ev.getRawY();
        }
        float deltaY = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        int height = headerText.getLayoutParams().height;
        if (enablePullRefresh && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
          // Pulling down at the top: the header row grows with the finger.
          setHeaderHeight((int) (height + deltaY / PULL_RESISTANCE));
          headerText.setText(headerText.getLayoutParams().height > dp(REFRESH_DISTANCE_DP)
              ? "松开刷新数据" : "下拉刷新");
          setSelection(0);
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        lastY = -1;
        boolean refresh = ev.getActionMasked() == MotionEvent.ACTION_UP && enablePullRefresh
            && headerText.getLayoutParams().height > dp(REFRESH_DISTANCE_DP);
        setHeaderHeight(0);
        if (refresh && listener != null) {
          listener.onRefresh();
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(ev);
  }

  private void setHeaderHeight(int height) {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
    int value = Math.max(0, height);
    if (lp.height != value) {
      lp.height = value;
      headerText.setLayoutParams(lp);
    }
  }

  private int dp(int value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics());
  }
}
