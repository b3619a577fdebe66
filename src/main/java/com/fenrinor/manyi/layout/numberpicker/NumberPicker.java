/*
 * Builds a horizontal ruler picker. Once the view has a width, it lays out one tick per integer
 * from minNumber to maxNumber inside a scroll view, with a fixed pin centred over them. Building
 * waits for InitialLayoutListener. The default number is applied by DefaultNumberListener on the
 * scroll view's first draw, which posts ScrollToNumberTask. Scroll changes flow from
 * ObservableScrollView to PickerScrollListener, which turns the offset back into a number for
 * OnNumberChanged.
 */
package com.fenrinor.manyi.layout.numberpicker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends RelativeLayout {
    /**
     * Half the picker's width, set on each build. It is used both as the number area's left
     * padding and in the mapping between scroll offsets and numbers.
     */
    int centerOffset;
    int defaultNumber = 25;
    /**
     * Stays true until DefaultNumberListener has applied the default; setDefaultNumber sets it
     * again.
     */
    boolean pendingDefault = true;
    /**
     * Cleared only by InitialLayoutListener, so until the first build with a measured width, that
     * listener will still build on a later pre-draw.
     */
    boolean pendingInit = true;
    private List<ImageView> numberViews;
    private int longLineMargin;
    /**
     * Upper end of the inclusive range; the minimum and maximum are read only when the ticks are
     * built.
     */
    private int maxNumber = 50;
    int minNumber = 1;
    NumberPicker.OnNumberChanged numberChangeListener;
    private Paint paint;
    ObservableScrollView scrollView;
    ScrollChangeListener scrollChangeListener = new PickerScrollListener(this);
    /**
     * Number of tick slots across the picker's width; itemWidth is that width divided by this,
     * rounded down.
     */
    int itemsPerScreen = 16;
    int itemWidth;

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    /**
     * Only stores the value, so the ticks change at the next build; setMinAndMax sets the range
     * and rebuilds at once.
     */
    public void setMAX_NUMBER(int MAX_NUMBER) {
        maxNumber = MAX_NUMBER;
    }

    public void setMIN_NUMBER(int MIN_NUMBER) {
        minNumber = MIN_NUMBER;
    }

    private void init() {
        setBackgroundResource(2130837743);
        paint = new Paint();
        paint.setColor(Color.BLACK);
        // The ticks need a measured width, so building is left to a pre-draw listener rather than
        // done here.
        getViewTreeObserver().addOnPreDrawListener(new InitialLayoutListener(this));
    }

    protected void addNumberViews() {
        int width = getWidth();
        Point lineLongPoint = loadImageSize(2130837765);
        Point lineShortPoint = loadImageSize(2130837766);
        Point pinPoint = loadImageSize(2130837730);
        // For a width of 1080, itemWidth is 67, the number area is 1072 wide and centerOffset is
        // 540.
        itemWidth = width / this.itemsPerScreen;
        RelativeLayout numberArea = new RelativeLayout(getContext());
        numberArea.setLayoutParams(new LayoutParams(this.itemWidth * this.itemsPerScreen, LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, lineLongPoint.y);
        // When itemWidth minus the short tick's width is odd, both tick widths grow by one so the
        // short margin splits evenly: with itemWidth 67 and a 4 px short tick, the width becomes 5
        // and the margin 31.
        if ((itemWidth - lineShortPoint.x) % 2 != 0) {
            lineShortPoint.x++;
            lineLongPoint.x++;
        }
        int longMargin = (itemWidth - lineLongPoint.x) / 2;
        lp.leftMargin = longMargin;
        lp.rightMargin = longMargin;
        longLineMargin = longMargin;
        RelativeLayout.LayoutParams lpShort = new RelativeLayout.LayoutParams(lineShortPoint.x, lineShortPoint.y);
        int shortMargin = (itemWidth - lineShortPoint.x) / 2;
        lpShort.leftMargin = shortMargin;
        lpShort.rightMargin = shortMargin;
        // Clearing first drops the previous scroll view, ticks and pin, so this method can run
        // again for a new range.
        removeAllViews();
        numberViews = new ArrayList<>(maxNumber - minNumber + itemsPerScreen);
        centerOffset = width / 2;
        // A left padding of half the width lets the first tick scroll to about the middle of the
        // view, and this right padding does roughly the same for the last tick; with width 1080
        // and a 5 px long tick it is 540 - 67 + 5 = 478.
        int numberPadding = (centerOffset - itemWidth) + lineLongPoint.x;
        numberArea.setPadding(centerOffset, 0, numberPadding, 0);
        for (int i = minNumber; i <= maxNumber; i++) {
            TextView number = null;
            ImageView line = new ImageView(getContext());
            line.setTag(i);
            line.setScaleType(ImageView.ScaleType.CENTER);
            // Every fifth mark and both ends get a long line with a label
            if ((i - minNumber) % 5 == 0 || i == maxNumber || i == minNumber) {
                lp = new RelativeLayout.LayoutParams(itemWidth, lineLongPoint.y);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                if (i - minNumber != 0) {
                    // Each tick sits right of the previous tick. Ids count ticks from 1, as an
                    // anchor id of 0 or -1 means none, and must be unique within this area.
                    lp.addRule(RelativeLayout.RIGHT_OF, i - minNumber);
                }
                line.setId(i - minNumber + 1);
                line.setLayoutParams(lp);
                line.setScaleType(ImageView.ScaleType.FIT_START);
                line.setImageResource(2130837765);
                number = new TextView(getContext());
                number.setTextColor(Color.WHITE);
                number.setText(i + "");
                RelativeLayout.LayoutParams numberlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Labels are placed by a margin from the area's left edge rather than by a rule:
                // for the tick five past minNumber with itemWidth 67, the margin is 335 - 33 =
                // 302.
                numberlp.leftMargin = ((i - minNumber) * itemWidth) - (itemWidth / 2);
                numberlp.topMargin = lineLongPoint.y;
                number.setLayoutParams(numberlp);
            } else {
                // Short ticks never come first, because the first tick is always long, so their
                // anchor id is always at least 1.
                RelativeLayout.LayoutParams shortLp = new RelativeLayout.LayoutParams(itemWidth, lineShortPoint.y);
                shortLp.addRule(RelativeLayout.RIGHT_OF, i - minNumber);
                shortLp.leftMargin = 0;
                shortLp.rightMargin = 0;
                line.setId(i - minNumber + 1);
                line.setLayoutParams(shortLp);
                line.setScaleType(ImageView.ScaleType.FIT_START);
                line.setImageResource(2130837766);
            }
            numberViews.add(line);
            numberArea.addView(line);
            numberArea.setClipToPadding(false);
            if (number != null) {
                numberArea.addView(number);
            }
        }
        scrollView = new ObservableScrollView(this, getContext());
        scrollView.setMyScrollViewListener(scrollChangeListener);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        // The scroll view is added before the pin, so the pin is drawn over the ticks.
        addView(scrollView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scrollView.addView(numberArea);
        View v = new View(getContext());
        v.setBackgroundResource(2130837730);
        lp = new RelativeLayout.LayoutParams(pinPoint.x, pinPoint.y);
        // The pin is centred horizontally, and the ticks scroll beneath it.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        v.setLayoutParams(lp);
        addView(v);
        scrollView.scrollTo(618, 0);
        // Each build registers a new listener, but it scrolls only while pendingDefault is set, so
        // a rebuild keeps the start offset unless setDefaultNumber is called again.
        scrollView.getViewTreeObserver().addOnPreDrawListener(new DefaultNumberListener(this));
    }

    /**
     * Rebuilds at once with the current width. Before the first layout that width is 0, which
     * makes itemWidth 0; the scroll listener ignores that, and InitialLayoutListener rebuilds
     * later.
     */
    public void setMinAndMax(int min, int max) {
        minNumber = min;
        maxNumber = max;
        addNumberViews();
    }

    /**
     * Before the scroll view exists, the number is only stored for DefaultNumberListener. After
     * that, the scroll is posted to the view's message queue instead of running immediately.
     */
    public void setDefaultNumber(int number) {
        defaultNumber = number;
        pendingDefault = true;
        if (scrollView != null) {
            post(new ScrollToNumberTask(this, number));
        }
    }

    public void setOnNumberChangeListener(NumberPicker.OnNumberChanged aNumberChangeListener) {
        numberChangeListener = aNumberChangeListener;
    }

    /**
     * Returns the decoded drawable's width and height as x and y; the decoded bitmap itself is not
     * kept.
     */
    private Point loadImageSize(int resourceId) {
        BitmapFactory.Options srcOption = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), resourceId, srcOption);
        Point outSize = new Point();
        outSize.x = srcOption.outWidth;
        outSize.y = srcOption.outHeight;
        return outSize;
    }

    /**
     * Called on every scroll change, so the same number can arrive many times in a row.
     */
    public interface OnNumberChanged {
        void onNumberChanged(int number);
    }
}
