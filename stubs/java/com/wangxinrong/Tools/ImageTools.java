// Stand-in for com.wangxinrong.Tools.ImageTools from the developer's own library (only drawView is used).
package com.wangxinrong.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ImageTools {

  /** Renders the view, as it is currently laid out, into a new bitmap of its size. */
  public static Bitmap drawView(View view) {
    int width = view.getWidth();
    int height = view.getHeight();
    if (width <= 0 || height <= 0) {
      // Not laid out yet: measure it at its wanted size and lay it out at the origin.
      int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      view.measure(spec, spec);
      width = Math.max(1, view.getMeasuredWidth());
      height = Math.max(1, view.getMeasuredHeight());
      view.layout(0, 0, width, height);
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.translate(-view.getScrollX(), -view.getScrollY());
    view.draw(canvas);
    return bitmap;
  }
}
