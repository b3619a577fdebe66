/*
 * Hosts stacked MyImageView children that the user can pick, drag, pinch-scale and rotate with one
 * or two fingers, then flattens them into one bitmap. addImage puts a view on top with a matrix
 * that centres its bitmap at a given point, and makes that view the selection. onTouchEvent picks
 * the touched image through order, which hit-tests through the inverse image matrix and reorders
 * the priority counters. It then edits the selected image's matrix and frame, with getT
 * re-anchoring the image centre. Gesture state such as the last finger points, spacing, angle and
 * offsets lives in fields shared across events, so ACTION_DOWN must come before the moves it
 * feeds.
 */
package com.fenrinor.manyi.clotheimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.wangxinrong.Tools.LogUtil;

public class DrawImageLayout extends FrameLayout {
	private String		tag			= getClass().getSimpleName();
	private ImageInfo[]	imageInfos	= null;
	private float		touchDownX	= 0;	//记录ActionDown时手指指点的X坐标
	private float		touchDownY	= 0;	//记录ActionDown时手指指点的Y坐标
	private float		offsetX		= 0;	//记录ActionDown时手指指点X坐标与选中图片的位移X值
	private float		offsetY		= 0;	//记录ActionDown时手指指点Y坐标与选中图片的位移Y值
	/**
	 * The image that gestures act on and that has its border drawn; it is set by addImage and
	 * ACTION_DOWN, and cleared when its delete button is hit.
	 */
	private MyImageView	selectedImage	= null;
	/**
	 * The most recent image added with canSelect false; order skips such images, so gestures never
	 * pick them.
	 */
	private MyImageView	bottomImage	= null;
	private float[]		movePoint1		= null;
	private float[]		movePoint2		= null;
	private float[]		translatedPoint	= null;
	/**
	 * Both values are reset from the live finger spacing on the first two-finger move, so these
	 * start values never scale an image.
	 */
	private float		lastSpacing		= 480;
	private float		spacing			= 480;
	private float		lastAngle		= 0;
	private float		angle			= 0;
	private boolean		firstMove		= true;	//是否为双指缩放旋转的第一次移动
	private boolean		touchActive		= true;	//单指拖动是否有效
	/**
	 * Finger positions at the last move that was applied; moves of less than 5 px from them are
	 * skipped as jitter.
	 */
	private float[]		lastPoint1		= new float[2];
	private float[]		lastPoint2		= new float[2];
	/**
	 * Told when a deletion removes the last view carrying a given food id.
	 */
	private DrawFoodListener	foodListener;

	public interface DrawFoodListener {
		void onDeleteFood(int id);
	}

	public void setFoodListener(DrawFoodListener foodListener){
		this.foodListener = foodListener;
	}

	public DrawImageLayout(Context context) {
		super(context);
	}

	public DrawImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//添加图片
	public void addImage(ImageInfo imgInfo) {
		// Each added image fills the whole layout; its placement comes only from its image matrix.
		MyImageView img = new MyImageView(super.getContext());
		img.setImageBitmap(imgInfo.getBit());
		img.setFoodId(imgInfo.getFoodId());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Only one image shows a border at a time, so the old selection loses its border before
		// the new view takes over.
		if(selectedImage != null){
			selectedImage.setDrawBorder(false);
			selectedImage.invalidate();
		}
		selectedImage = img;
		if(!imgInfo.getCanSelect()){
			bottomImage = img;
		}
		float preX = imgInfo.getX();
		float preY = imgInfo.getY();
		img.setPreX(preX);
		img.setPreY(preY);
		img.setCanSelect(imgInfo.getCanSelect());
		img.setShowBorder(imgInfo.getShowBorder());
		img.setmWidth(imgInfo.getWidth());
		img.setmHeight(imgInfo.getHeight());
		img.setLayoutParams(lp);
		img.setDrawBorder(true);
		// This shifts the bitmap so that its centre lands on (x, y): for x=200 and width=100 the x
		// shift is 150.
		img.getmMatrix().postTranslate(preX - imgInfo.getWidth()/2, preY - imgInfo.getHeight()/2);
		img.setImageMatrix(img.getmMatrix());
		this.addView(img, lp);
		// The new child is last in draw order, so it gets the top priority, count-1.
		img.setPiority(getChildCount()-1);
	}
	
	public Bitmap generateImage() {
		// The selection border is switched off first so that it does not appear in the exported
		// drawing caches.
		if(selectedImage != null){
			selectedImage.setDrawBorder(false);
			selectedImage.invalidate();
		}
		// The output has a fixed size regardless of this layout's own size.
		Bitmap newb = Bitmap.createBitmap(981, 1308,Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newb);
		// Children are drawn in child order at the origin, so later (front) children cover earlier
		// ones.
		for(int i = 0; i < getChildCount(); i++){
			MyImageView image = (MyImageView)getChildAt(i);
			image.setDrawingCacheEnabled(true);
			cv.drawBitmap(image.getDrawingCache(), 0, 0, null);
			image.setDrawingCacheEnabled(false);
		}
		cv.save(Canvas.ALL_SAVE_FLAG);// 保存
		cv.restore();// 恢复
		return newb;
	}
	
	public MyImageView getBottomImage(){
		return bottomImage;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false with no children declines the gesture, so no later events of that stream
		// arrive here.
		if(this.getChildCount() == 0){
			return false;
		}
		// 触屏事件过滤器
		switch(event.getAction() & MotionEvent.ACTION_MASK){
		// 第一根手指点下
		case MotionEvent.ACTION_DOWN:
			LogUtil.d(tag, "onTouchEvent() -- 第一根手指点下...");
			
			// 检查是否点到删除按钮
			if(selectedImage != null && selectedImage.isOnDelete(event.getX(0), event.getY(0))){
				// The id is read before removal so that the remaining children can be checked for
				// another view with the same food.
				int foodId = selectedImage.getFoodId();
				this.removeView(selectedImage);
				selectedImage = null;
				boolean hasFood = false;
				for(int i = 0; i < this.getChildCount(); i++){
					MyImageView img = (MyImageView)this.getChildAt(i);
					if(img.getFoodId() == foodId){
						hasFood = true;
						break;
					}
				}
				if(!hasFood && this.foodListener != null){
					this.foodListener.onDeleteFood(foodId);
				}
				// Returning false after a delete drops the rest of this gesture, so no drag starts
				// on another image.
				return false;
			}
			
			//排序
			order(event);
			
			// 寻找被点中的图片控件序号
			int selected = 0;
			// The child with the highest priority wins; if every priority is 0, child 0 is used.
			int selectedPriority = 0;
			for(int i = 0; i < this.getChildCount(); i++){
				MyImageView temp = (MyImageView)this.getChildAt(i);
				if(temp.getPiority() > selectedPriority){
					selectedPriority = temp.getPiority();
					selected = i;
				}
			}
			// 被选中图片控件
			selectedImage = (MyImageView)this.getChildAt(selected);
			if(selectedImage.getCanSelect()){
				// 获取相对坐标
				touchDownX = event.getX();
				touchDownY = event.getY();
				// Offset from finger to image centre, kept so that dragging moves the centre
				// rigidly: centre (300,400) and finger (280,390) give (20,10).
				offsetX = selectedImage.getPreX()-event.getX();
				offsetY = selectedImage.getPreY()-event.getY();
				LogUtil.i(tag, "actionDown() -- this.X :"+touchDownX+";this.Y:"+touchDownY
						+";CX:"+offsetX+";CY:"+offsetY);
				// A snapshot of the matrix at touch-down, which each drag move starts again from.
				selectedImage.getSavedMatrix().set(selectedImage.getmMatrix());
				touchActive = true;
				lastPoint1[0] = event.getX();
				lastPoint1[1] = event.getY();
				// 1：单指移动
				selectedImage.setMood(MyImageView.MOOD_ACTION_DOWN);
			}
			break;
		// 第一根手指弹起
		case MotionEvent.ACTION_UP:
			LogUtil.d(tag, "onTouchEvent() -- 手指头抬起..");
			offsetX = 0;
			offsetY = 0;
			// 4：无操作
			selectedImage.setMood(MyImageView.MOOD_ACTION_UP);
			touchActive = false;
			firstMove = true;
			return true;
		// 第二根手指点下
		case MotionEvent.ACTION_POINTER_DOWN:
			// For a non-selectable image this falls through to the tail, which only reapplies the
			// current matrix.
			if(!selectedImage.getCanSelect()){
				break;
			}
			selectedImage.getSavedMatrix().set(selectedImage.getmMatrix());
			lastPoint2[0] = event.getX(1);
			lastPoint2[1] = event.getY(1);
			// 2：双指缩放旋转
			selectedImage.setMood(MyImageView.MOOD_ACTION_POINTERDOWN);
			LogUtil.d(tag, "onTouchEvent() -- 副手指点下... p2[0]:"+lastPoint2[0]+"; p2[1]:"+lastPoint2[1]);
			break;
		// 第二根手指弹起
		case MotionEvent.ACTION_POINTER_UP:
			LogUtil.d(tag, "onTouchEvent() -- 副手指头抬起..");
			// 3：双指操作结束
			selectedImage.setMood(MyImageView.MOOD_ACTION_POINTERUP);
			touchActive = false;
			firstMove = true;
			return true;
		case MotionEvent.ACTION_MOVE:
			LogUtil.d(tag, "onTouchEvent() -- ACTION_MOVE..");
			boolean overwrite = false;
			if(touchActive && selectedImage.getMood() == MyImageView.MOOD_ACTION_DOWN){
				// Under 5 px of motion this returns true without touching the matrix or redrawing.
				if(distance(event.getX(0), event.getY(0), lastPoint1[0], lastPoint1[1]) < 5){
					overwrite = true;
				}else{
					lastPoint1[0] = event.getX(0);
					lastPoint1[1] = event.getY(0);
					touchDownX = event.getX();
					touchDownY = event.getY();
					selectedImage.setmMatrix(selectedImage.getSavedMatrix());
					float[] pointd = {touchDownX, touchDownY};
					movePoint1 = rotalPoint(pointd, selectedImage.getPreX(),
							selectedImage.getPreY(), selectedImage.getmMatrix());
					// This rewrites only the translation, so the image centre lands at finger plus
					// offset while scale and rotation stay: offset (20,10) and finger (300,420)
					// put the centre at (320,430).
					translatedPoint = getT(selectedImage.getmWidth() / 2.0f,
							selectedImage.getmHeight() / 2.0f, touchDownX + offsetX, touchDownY
									+ offsetY, selectedImage.getmMatrix());
					float prex = selectedImage.getPreX();
					float prey = selectedImage.getPreY();
					selectedImage.setPreX(touchDownX + offsetX);
					selectedImage.setPreY(touchDownY + offsetY);
					// The frame is shifted by the same delta the centre moved.
					selectedImage.transFrame(selectedImage.getPreX() - prex,
							selectedImage.getPreY() - prey);
				}
			}else if(selectedImage.getMood() == MyImageView.MOOD_ACTION_POINTERDOWN){
				float space1 = distance(event.getX(0), event.getY(0), lastPoint1[0], lastPoint1[1]);
				float space2 = distance(event.getX(1), event.getY(1), lastPoint2[0], lastPoint2[1]);
				// The update is skipped only when both fingers stayed within 5 px.
				if(space1 < 5 && space2 < 5){
					overwrite = true;
				}else{
					lastPoint1[0] = event.getX(0);
					lastPoint1[1] = event.getY(0);
					lastPoint2[0] = event.getX(1);
					lastPoint2[1] = event.getY(1);
					float[] pointd = {event.getX(0), event.getY(0)};
					float[] pointm = {event.getX(1), event.getY(1)};
					movePoint1 = rotalPoint(pointd, selectedImage.getPreX(),
							selectedImage.getPreY(), selectedImage.getmMatrix());
					movePoint2 = rotalPoint(pointm, selectedImage.getPreX(),
							selectedImage.getPreY(), selectedImage.getmMatrix());
					if(Math.abs(movePoint1[0] - selectedImage.getPreX()) < selectedImage.getmWidth() / 2.0f
							&& Math.abs(movePoint1[1] - selectedImage.getPreY()) < selectedImage.getmHeight() / 2.0f){
						if(Math.abs(movePoint2[0] - selectedImage.getPreX()) < selectedImage.getmWidth() / 2.0f
								&& Math.abs(movePoint2[1] - selectedImage.getPreY()) < selectedImage.getmHeight() / 2.0f){
						}else{
						}
					}
					// Seeding the last values from the current ones makes the first two-finger
					// step scale by 1 and rotate by 0, whatever is left from a previous gesture.
					if(firstMove){
						lastSpacing = spacing(event);
						lastAngle = angle(event);
						firstMove = false;
					}
					spacing = spacing(event);
					angle = angle(event);
					LogUtil.i(tag, "actionMove() -- \ufffd\ufffd\u05ea\ufffd\u01f6\ufffd:"+angle);
					float width = selectedImage.getmWidth();
					float height = selectedImage.getmHeight();
					LogUtil.i(tag, "actionMove() -- width:"+width+"; height:"+height);
					if(spacing-lastSpacing != 0){
						// The scale factor is new/old, so fingers back at their first spacing
						// give the first size again.
						float dx = spacing / lastSpacing;
						// Scaling about the centre keeps the image centred under preX/preY;
						// spacing 200 growing to 220 gives a factor of 1.1.
						selectedImage.getmMatrix().postScale(dx, dx, selectedImage.getPreX(),
								selectedImage.getPreY());
						selectedImage.scalFrame(dx);
					}
					// angle() lies in 0..180, so near-horizontal finger pairs can flip between
					// about 0 and 180; the 5..177 band and the 15° step limit drop those jumps.
					if(Math.abs(angle) > 5 && Math.abs(angle) < 177 && Math.abs(angle - lastAngle) < 15){
						selectedImage.getmMatrix().postRotate(angle - lastAngle);
						// postRotate turns about the origin, so getT then moves the translation
						// back so that the bitmap centre sits at preX/preY again.
						getT(width / 2, height / 2, selectedImage.getPreX(),
								selectedImage.getPreY(), selectedImage.getmMatrix());
						selectedImage.rotateFrame(width, height);
					}
					lastAngle = angle;
					lastSpacing = spacing;
				}
			}
			if(overwrite){
				return true;
			}

			break;
		}
		// Each handled event that reaches here pushes the edited matrix to the view and redraws.
		selectedImage.setImageMatrix(selectedImage.getmMatrix());
		invalidate();
		return true;
	}
	
	public float[] getT(float dx, float dy, float x, float y, Matrix dst) {
		float[] apoint = new float[2];
		float[] matrix1 = new float[9];
		dst.getValues(matrix1);
		// With matrix values [a b tx; c d ty], this tx makes the point (dx,dy) map to x; for a=1,
		// b=0, dx=50 and x=200, tx is 150.
		float newdx = x - matrix1[0] * dx - matrix1[1] * dy;
		float newdy = y - matrix1[3] * dx - matrix1[4] * dy;
		matrix1[2] = newdx;
		matrix1[5] = newdy;
		// The passed matrix is changed in place; the returned pair is the new translation.
		dst.setValues(matrix1);
		apoint[0] = newdx;
		apoint[1] = newdy;
		return apoint;
	}

	//求p点经过src 变换后的点pre坐标
	public float[] rotalPoint(float[] p, float X, float Y, Matrix matrix) {
		float[] pre = new float[2];
		float[] matrixk = new float[9];
		matrix.getValues(matrixk);
		LogUtil.i(tag, "rotalPoint() -- matrixArray[0]: "+matrixk[0]
				+"; matrixArray[1] :"+matrixk[1]+"; matrixArray[2] :"+matrixk[2]);
		LogUtil.i(tag, "rotalPoint() -- matrixArray[3]: "+matrixk[3]
				+"; matrixArray[4] :"+matrixk[4]+"; matrixArray[5] :"+matrixk[5]);
		float px = p[0] - X;
		float py = p[1] - Y;
		// For a pure rotation by θ, with a=cos θ and b=-sin θ, these lines turn p by -θ about
		// (X,Y); a scale in the matrix also scales the result.
		pre[0] = px * matrixk[0] - py * matrixk[1] + X;
		pre[1] = -px * matrixk[3] + py * matrixk[4] + Y;
		return pre;
	}

	/**
	 * 多点触摸计算两点间距离
	 * 
	 * @param event
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// This is the straight distance between pointers 0 and 1, so the event must hold at least
		// two pointers.
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/**
	 * 普通计算两点间距离
	 * 
	 * @param newX
	 * @param newY
	 * @param oldX
	 * @param oldY
	 */
	private static float distance(float newX, float newY, float oldX, float oldY) {
		float x = newX - oldX;
		float y = newY - oldY;
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 多点触摸计算与X轴夹角;
	 * 
	 * @param event
	 */
	private static float angle(MotionEvent event) {
		float angle = 0;
		// If dx and dy share a sign the result is acos(|dx|/s) in 0..90: fingers at (0,0) and
		// (100,100) give 45.
		if((event.getX(0) - event.getX(1))*(event.getY(0) - event.getY(1)) > 0){
			angle = (float) ((float)Math.acos((Math.abs(event.getX(0) - event.getX(1)))/spacing(event))/Math.PI*180);
		}else if((event.getX(0) - event.getX(1))*(event.getY(0) - event.getY(1)) < 0){
			// If the signs differ the result is in 90..180: fingers at (0,100) and (100,0) give
			// 135.
			angle = (float) ((float)Math.acos(-(Math.abs(event.getX(0) - event.getX(1)))/spacing(event))/Math.PI*180);
		}else if((event.getX(0) - event.getX(1)) == 0){
			// A vertical pair, or both fingers on one point, returns 90, which avoids dividing by
			// a zero spacing; a horizontal pair returns 0.
			angle = 90;
		}else if((event.getY(0) - event.getY(1)) != 0){
			angle = 45;
		}
		return angle;
	}

	//将矩阵平移量设为(x - preX, y - preY)
	public float[] scale(float preX, float preY, float x, float y, Matrix matrix) {
		float[] matrix1 = new float[9];
		matrix.getValues(matrix1);
		float newdx = x - preX;
		float newdy = y - preY;
		matrix1[2] = newdx;
		matrix1[5] = newdy;
		// Only the translation cells change; scale, rotation and skew are kept.
		matrix.setValues(matrix1);
		return new float[] { newdx, newdy };
	}

	/**
	 * Zeroes the translation in place and keeps the scale, rotation and skew.
	 */
	public void setToO(Matrix matrix) {
		float[] a = new float[9];
		matrix.getValues(a);
		a[2] = 0;
		a[5] = 0;
		matrix.setValues(a);
	}

	//排序
	public void order(MotionEvent event) {
		// Every border is cleared first, so if nothing selectable is hit no image stays
		// highlighted.
		for(int j = getChildCount()-1; j >= 0; j--){
			MyImageView temp = (MyImageView)this.getChildAt(j);
			temp.setDrawBorder(false);
			temp.invalidate();
		}
		// The scan runs from the last child, the one drawn on top, so the topmost image under the
		// finger wins.
		for(int i = getChildCount()-1; i >= 0; i--){
			MyImageView temp = (MyImageView)this.getChildAt(i);
			if(!temp.getCanSelect()){
				continue;
			}
			float tx = event.getX();
			float ty = event.getY();
			float[] dst = new float[2];
			float[] src = new float[2];
			src[0] = tx;
			src[1] = ty;
			Matrix matrix = new Matrix();
			// The touch is mapped back into the bitmap's own coordinates, so the box test below
			// works for rotated and scaled images.
			if(temp.getImageMatrix().invert(matrix)){
				matrix.mapPoints(dst, src);
			}
			boolean isSelect = false;
			float[] ma = new float[9];
			temp.getImageMatrix().getValues(ma);
			if(dst[0] >= 0 && dst[0] <= temp.getmWidth()){
				if(dst[1] >= 0 && dst[1] <= temp.getmHeight()){
					isSelect = true;
				}
			}
			if(isSelect){
				for(int j = getChildCount()-1; j >= 0; j--){
					MyImageView temp2 = (MyImageView)this.getChildAt(j);
					// Images above the hit one each move down by one, and the hit one takes
					// count-1: priorities 0,1,2 with a hit on 0 become 0,1 for the others and 2
					// for the hit.
					if(temp2.getPiority() > temp.getPiority()){
						temp2.setPiority(temp2.getPiority() - 1);
					}
				}
				temp.setPiority(getChildCount()-1);
				temp.bringToFront();
				temp.setDrawBorder(true);
				// Only the first hit is raised.
				break;
			}
		}
	}
}
