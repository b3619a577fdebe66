/*
 * Builds a random code from an alphabet that leaves out look-alike characters, then draws it on a
 * light gray bitmap with random colors, skew, boldness, jittered positions and crossing lines. The
 * singleton keeps the last code, so getCode matches the most recent getBitmap and each new bitmap
 * replaces it. All sizes are given in dp and scaled by the system display density.
 */
package com.fenrinor.manyi.layout;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Captcha for the login screen: each getBitmap() makes a new random code and draws it with noise;
 * getCode() gives the code last drawn, which the screen compares with the user's input.
 */
public class Code {

    /**
     * 54 characters: the digits 2 to 9 plus both letter cases without i, l and o.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 3;
    /**
     * Values in dp. getBitmap multiplies them by density, so density 2 gives a 200 by 80 pixel
     * bitmap.
     */
    private static final int WIDTH_DP = 100;
    private static final int HEIGHT_DP = 40;
    private static final int FONT_SIZE_DP = 25;

    private static Code instance;

    private final Random random = new Random();
    private String code;

    private Code() {
    }

    /**
     * synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /** Makes a new code and returns it drawn on a bitmap. */
    public Bitmap getBitmap() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = (int) (WIDTH_DP * density);
        int height = (int) (HEIGHT_DP * density);
        // The code is replaced before drawing, so a getCode call after this method returns always
        // matches this bitmap.
        code = createCode();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(223, 223, 223));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE_DP * density);
        // The width is split into five slots for four characters, leaving room for each
        // character's rightward jitter. At 200 px, step is 40.
        float step = (float) width / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // Character i starts at step*(i+0.5) plus up to step/2 at random. With step 40,
            // character 0 lands between x 20 and 40.
            float x = step * (i + 0.5f) + random.nextInt((int) (step / 2) + 1);
            // The baseline is near 70% of the height, shifted by up to ±10%. With height 80 that
            // is 56 - 8 + 0..16, giving 48 to 64.
            float y = height * 0.7f + random.nextInt(height / 5 + 1) - height / 10f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        // The lines are drawn after the text so they cross over it.
        paint.setStrokeWidth(density);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    /** The code drawn by the last getBitmap(), or null before the first. */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int randomColor() {
        // Each channel stays below 180, so the colors are darker than the background's 223 gray.
        return Color.rgb(random.nextInt(180), random.nextInt(180), random.nextInt(180));
    }
}
