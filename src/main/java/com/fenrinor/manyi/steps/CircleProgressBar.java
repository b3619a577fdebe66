/*
 * Draws a circular progress indicator: a light grey full ring, then a coloured arc running
 * clockwise from the top in proportion to progress/maxProgress, with a filled dot at each end of
 * the arc. Only setProgress asks for a redraw, so changes from setMaxProgress or setCircleColor
 * appear only at the next draw.
 */
package com.fenrinor.manyi.steps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 *自定义ProgressBar.实现原理:效果图由一个圆环和一个扫过的圆弧进行叠加组成
 **/
public class CircleProgressBar extends View {

	/**
	 * 进度条的最大进度，默认为100
	 */
	private int maxProgress = 100;
	/**
	 * 当前进度 默认刻度80
	 * */
	private int progress = 80;
	/**
	 * 圆环的厚度 23-默认
	 */
	private int ringWidth = 23;
	/**
	 * 圆弧的厚度 23-默认
	 * */
	private int arcWidth = 23;
	/**
	 * 圆弧颜色 251,190,117-默认
	 * */
	private int circleColor = Color.rgb(251, 190, 117);
	/**
	 * 绘制圆形的矩形
	 * */
	RectF rect = new RectF();
	/**
	 * 画笔
	 */
	Paint paint = new Paint();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 获取当前view的宽高值,画圆形
		 */
		int w = this.getWidth();
		int h = this.getHeight();
		
		// 取最小的值，超出范围会挡住控件内容
		w = w > h ? h : w;
		// After the line above, w is at most h, so h takes w as well; e.g. a 300x200 view gives
		// 200x200, which keeps the circle round.
		h = w > h ? h : w;

		// Insetting the rectangle by half the stroke keeps the stroke inside the view; with the
		// default of 23 the inset is 11, because of integer division.
		rect.left =  arcWidth / 2;
		rect.top = arcWidth / 2;
		rect.right = w - arcWidth / 2;
		rect.bottom = h - arcWidth / 2;// 整个矩形的size

		canvas.drawColor(Color.TRANSPARENT);// 清除背景色
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.rgb(237, 237, 237));

		canvas.drawArc(rect, 0, 360, false, paint);// 360度画圆
		
		paint.setColor(circleColor);
		paint.setStrokeWidth(arcWidth);
		// The arc starts at -90 degrees, which is 12 o'clock; progress 80 of 100 sweeps 288
		// degrees.
		canvas.drawArc(rect, -90, (progress / (float) maxProgress) * 360, false,
				paint);// 扇形弧

		// A thin, filled paint makes the two end dots solid discs rather than rings.
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		// 画圆点
		canvas.drawCircle(w / 2, rect.top,  arcWidth/ 2, paint);
		// The end dot sits on the ring's centre line at progress share*360-90 degrees; at 25 of
		// 100 the angle is 0, so the dot lands at (cX+radius, cY), at three o'clock.
		float cX = w / 2;
		float cY = h / 2;
		float radius = w / 2 - arcWidth / 2;
		float x = cX
				+ (float) (radius * Math.cos(((progress / (float) maxProgress)
						* 360 - 90)
						* (Math.PI)
						/ 180));
		float y = cY
				+ (float) (radius * Math.sin(((progress / (float) maxProgress)
						* 360 - 90)
						* (Math.PI)
						/ 180));
		// 画圆点
		canvas.drawCircle(x, y, arcWidth / 2, paint);
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * 设置进度并刷新界面
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		// 通知重绘
		this.invalidate();
	}
	public void setCircleColor(int color){
		circleColor = color;
	}
}
