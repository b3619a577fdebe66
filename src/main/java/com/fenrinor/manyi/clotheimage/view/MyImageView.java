/*
 * Shows one bitmap and keeps a four-corner border for it, drawn over the image together with an
 * icon centred on the top-right corner. On the first draw that finds a bitmap, the image size is
 * recorded and the border is centred on (preX, preY). After that, callers can shift the border
 * with transFrame or rebuild it from the current matrix with rotateFrame or scalFrame. The frame
 * array is the shared state that drawing, isOnDelete and isOnJingX all read, while isOnView tests
 * a tap against the image through the inverse of the matrix.
 */
package com.fenrinor.manyi.clotheimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.wangxinrong.Tools.LogUtil;

public class MyImageView extends ImageView {
	//日志tag
	private String logTag = getClass().getSimpleName();
	//是否以可见颜色绘制边框（否则为透明）
	boolean drawBorder = false;
	//是否绘制边框
	private boolean showBorder = true;
	//标识位图是否已经被初始化
	boolean bitmapLoaded = false;
	//标识当前处于那种状态
	private int mood = 0;
	//标识图片所在层的级别
	private int priority;
	//Action Down / Move 标识
	public static final int MOOD_ACTION_DOWN = 1;
	public static final int MOOD_ACTION_POINTERDOWN = 2;
	public static final int MOOD_ACTION_POINTERUP = 3;
	public static final int MOOD_ACTION_UP = 4;
	public static final int MOOD_ACTION_MOVE = 5;
	//记录图片对应的宽度
	private float imageWidth;
	//记录图片对应的高度
	private float imageHeight;
	//边框四个角的坐标：左上、右上、右下、左下
	private float[] frame = new float[8];
	//标识是否可选
	private boolean canSelect = true;
	
	//用于在View上标识该图片
	private int foodId = 0;

	private Matrix matrix = new Matrix();
	
	private Matrix savedMatrix = new Matrix();

	private Matrix scaleMatrix = new Matrix();

	/**
	 * setDefaultFrame builds the border around this centre point; if it is not set before the
	 * first draw with a bitmap, the border is centred on (0, 0).
	 */
	private float preX;
	private float preY;
	
	public MyImageView(Context context) {
		super(context);
		// The MATRIX scale type lets an image matrix place the bitmap instead of fitting it to the
		// view bounds.
		this.setScaleType(ImageView.ScaleType.MATRIX);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The image is drawn first so that the border and icon painted below land on top of it.
		super.onDraw(canvas);
		//注意使用数据类型
		BitmapDrawable bd = (BitmapDrawable) getDrawable() ;
		// The drawable must be a BitmapDrawable or null, because any other type fails the cast
		// above.
		if(bd != null) {
			//防止多次初始化参数
			if(!bitmapLoaded) {
				// Only the first draw that finds a bitmap sets the size and the border; later
				// draws keep whatever transFrame or rotateFrame made of it.
				bitmapLoaded = true;
				this.imageWidth = bd.getBitmap().getWidth();
				this.imageHeight = bd.getBitmap().getHeight();
				//初始化边框
				float desX = imageWidth / 2f;
				float desY = imageHeight / 2f;
				setDefaultFrame(desX, desY);
			}
		}
		
		LogUtil.i(logTag, "dra()");
		//消除边框周围的毛边
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		FrameCorners corners = new FrameCorners(this);
		corners.topLeftX = frame[0];
		corners.topLeftY = frame[1];
		corners.topRightX = frame[2];
		corners.topRightY = frame[3];
		corners.bottomRightX = frame[4];
		corners.bottomRightY = frame[5];
		corners.bottomLeftX = frame[6];
		corners.bottomLeftY = frame[7];
		int color = Color.parseColor("#f977a7");
		// With drawBorder off the lines are still drawn, but fully transparent, and the same
		// paint, including its alpha, is used for the icon.
		if(!this.drawBorder) {
			color = Color.parseColor("#00000000");
		}
		
		// With showBorder off nothing is drawn beyond the image itself.
		if(showBorder) {

			LogUtil.i(logTag, "drawAl()");
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(color);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(4f);
			canvas.drawLine(corners.topLeftX, corners.topLeftY, corners.topRightX, corners.topRightY, p);
			canvas.drawLine(corners.topRightX, corners.topRightY, corners.bottomRightX, corners.bottomRightY, p);
			canvas.drawLine(corners.bottomRightX, corners.bottomRightY, corners.bottomLeftX, corners.bottomLeftY, p);
			canvas.drawLine(corners.bottomLeftX, corners.bottomLeftY, corners.topLeftX, corners.topLeftY, p);
			BitmapFactory.decodeResource(getResources(), 2130837548);
			//删除按钮图标，绘制在右上角
			Bitmap bdelete = BitmapFactory.decodeResource(getResources(), 2130837542);
			
			// Subtracting half the icon's width and height centres it on the top-right corner, the
			// same point isOnDelete measures from.
			canvas.drawBitmap(bdelete, corners.topRightX - bdelete.getWidth() * 0.5f, corners.topRightY - (bdelete.getHeight() * 0.5F), p);
		}

	}
	

	/**
	 * 设置边框距离图片边界的距离
	 * @param desX  距离图片X边的距离
	 * @param desY  距离图片Y边的距离
	 */
	public void setDefaultFrame(float desX, float desY) {

		// Example: preX 200, preY 300, desX 50 and desY 25 give top-left (150, 275), top-right
		// (250, 275), bottom-right (250, 325) and bottom-left (150, 325). With the half-size
		// values passed from onDraw, the border is exactly the image size.
		frame[0] = preX - desX;
		frame[1] = preY - desY;

		frame[2] = preX + desX;
		frame[3] = preY - desY;

		frame[4] = preX + desX;
		frame[5] = preY + desY;

		frame[6] = preX - desX;
		frame[7] = preY + desY;

	}
	
	/**
	 * 移动边框
	 * @param offsetX
	 * @param offsetY
	 */
	public void transFrame(float offsetX, float offsetY) {
		// Every corner gets the same offset, so the border keeps its shape; offsets add to the
		// current frame, not to its default position.
		frame[0] += offsetX;
		frame[1] += offsetY;

		frame[2] += offsetX;
		frame[3] += offsetY;

		frame[4] += offsetX;
		frame[5] += offsetY;

		frame[6] += offsetX;
		frame[7] += offsetY;
	}
	
	/**
	 * 缩放或计算伸缩相关参数
	 * @param scal  放大或缩小倍数（未使用）
	 */
	public void scalFrame(float scal) {
		//根据原始矩阵进行缩放
		rotateFrame(imageWidth, imageHeight);
	}
	
	
	/**
	 * 根据原始矩阵旋转边框
	 */
	public void rotateFrame(float orginialWidth, float orginialHeight) {
		// This starts again from the unrotated border around (preX, preY), so any earlier
		// transFrame moves are discarded.
		setDefaultFrame(orginialWidth / 2f, orginialHeight / 2f);
		//保存原始边框
		float[] tempFrame = new float[frame.length];
		// A copy is needed because each new x and y reads both old coordinates of its corner.
		System.arraycopy(frame, 0, tempFrame, 0, frame.length);
		
		//根据原始矩阵相乘
		float[] mValues = new float[9];
		// In this array, entries 0, 1, 3 and 4 are the scale and skew values, and entries 2 and 5
		// are the translation.
		this.matrix.getValues(mValues);

		// Only the linear part is applied here: x' = x*scaleX + y*skewX and y' = y*scaleY +
		// x*skewY.
		frame[0] = tempFrame[0] * mValues[0] + tempFrame[1] * mValues[1];
		frame[1] = tempFrame[1] * mValues[4] + tempFrame[0] * mValues[3];
		
		//储存右上角X,Y
		frame[2] = tempFrame[2] * mValues[0] + tempFrame[3] * mValues[1];
		frame[3] = tempFrame[3] * mValues[4] + tempFrame[2] * mValues[3];
		
		//储存右下角X,Y
		frame[4] = tempFrame[4] * mValues[0] + tempFrame[5] * mValues[1];
		frame[5] = tempFrame[5] * mValues[4] + tempFrame[4] * mValues[3];
		
		frame[6] = tempFrame[6] * mValues[0] + tempFrame[7] * mValues[1];
		frame[7] = tempFrame[7] * mValues[4] + tempFrame[6] * mValues[3];
		/**
		 * 平移部分
		 */
		if(mValues[2] > frame[0]) {
			float dx = mValues[2] - frame[0];
			float dy = frame[1] - mValues[5];
			frame[0] += dx;
			frame[1] -= dy;

			frame[2] += dx;
			frame[3] -= dy;

			frame[4] += dx;
			frame[5] -= dy;

			frame[6] += dx;
			frame[7] -= dy;

		}else {
			float dx = frame[0] - mValues[2];
			float dy = mValues[5] - frame[1];
			frame[0] -= dx;
			frame[1] += dy;

			frame[2] -= dx;
			frame[3] += dy;

			frame[4] -= dx;
			frame[5] += dy;

			frame[6] -= dx;
			frame[7] += dy;

		}	
	}
	
	
	/**
	 * 根据点击点计算是否点击在该ClotheImageView上
	 */
	public boolean isOnView(float sx, float sy) {
		boolean isOn = true;
		Matrix curMatrix = new Matrix();
		// If the matrix cannot be inverted, curMatrix stays the identity and the tap is tested in
		// view coordinates as given.
		this.matrix.invert(curMatrix);
		//逆矩阵求点，以获取所求的目标矩阵对应的原始矩阵点
		float[] p = new float[2];
		float[] sc = new float[2];
		sc[0] = sx;
		sc[1] = sy;
		curMatrix.mapPoints(p, sc);
		// The bounds are strict, so a point on the image's edge counts as outside; with an
		// identity matrix and a 100x50 image, (50, 25) is inside and (0, 25) is not. Before the
		// size is known, both dimensions are 0 and every point is outside.
		if(p[0] > 0 && p[0] < imageWidth && p[1] > 0  && p[1] < this.imageHeight) {
			LogUtil.i(logTag, "isOnView() -- 在区域内...");
			isOn = true;
		}else {
			LogUtil.i(logTag, "isOnView() -- 不在区域内...");
			isOn = false;
		}
		
		return isOn;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		String attchedInfo = String.format("onAttachedToWindow() -- dw:%s", this.getDrawable());
		LogUtil.i(logTag, attchedInfo);

	}

	public float[] getmFrame() {
		return frame;
	}
	
	

	public Matrix getmMatrix() {
		return matrix;
	}

	public void setmMatrix(Matrix mMatrix) {
		this.matrix = mMatrix;
	}

	public void setDrawBorder(boolean drawBorder) {
		this.drawBorder = drawBorder;
	}

	public Matrix getSavedMatrix() {
		return savedMatrix;
	}

	public void setSavedMatrix(Matrix savedMatrix) {
		this.savedMatrix = savedMatrix;
	}

	public int getMood() {
		return mood;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}

	public Matrix getScaleMatrix() {
		return scaleMatrix;
	}

	public void setScaleMatrix(Matrix scaleMatrix) {
		this.scaleMatrix = scaleMatrix;
	}

	public float getPreX() {
		return preX;
	}

	public void setPreX(float preX) {
		this.preX = preX;
	}

	public float getPreY() {
		return preY;
	}

	public void setPreY(float preY) {
		this.preY = preY;
	}

	public float getmWidth() {
		// Refreshes the stored width from the current bitmap when there is one; otherwise it
		// returns the last stored or set value.
		BitmapDrawable bd = (BitmapDrawable) getDrawable() ;
		if(bd != null) {
			this.imageWidth = bd.getBitmap().getWidth();
		}
		return imageWidth;
	}

	public void setmWidth(float mWidth) {
		this.imageWidth = mWidth;
	}

	public float getmHeight() {
		BitmapDrawable bd = (BitmapDrawable) getDrawable() ;
		// Same refresh as getmWidth, for the height.
		if(bd != null) {
			this.imageHeight = bd.getBitmap().getHeight();
		}
		return imageHeight;
	}

	public void setmHeight(float mHeight) {
		this.imageHeight = mHeight;
	}

	public int getPiority() {
		return priority;
	}

	public void setPiority(int piority) {
		this.priority = piority;
	}

	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	public boolean getCanSelect() {
		return this.canSelect;
	}
	
	//根据某点是否距离删除按钮一定距离，判断是否点击了删除按钮
	public boolean isOnDelete(float sx, float sy) {
		float px = sx - this.frame[2];
		float py = sy - this.frame[3];
		
		double hy = Math.sqrt(px * px + py * py);
		// The limit is inclusive: a tap 30 px right of and 40 px below the top-right corner is
		// exactly 50 px away and counts as a hit.
		if(hy > 50) {
			return false;
		}else {
			return true;
		}
		
	}

	//根据某点是否距离精修按钮一定距离，判断是否点击了精修按钮
	public boolean isOnJingX(float sx, float sy) {
		// Applies the same 50 px test as isOnDelete, measured from the top-left corner instead.
		float px = sx - this.frame[0];
		float py = sy - this.frame[1];
		
		double hy = Math.sqrt(px * px + py * py);
		if(hy > 50) {
			return false;
		}else {
			return true;
		}
		
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public int getFoodId() {
		return foodId;
	}

	public void setFoodId(int foodId) {
		this.foodId = foodId;
	}
	
	
}
