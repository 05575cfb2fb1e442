/*
 * Draws five stars side by side, filling the first checkedStar stars in red and the rest in light
 * grey.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五颗星的等级显示，前checkedStar颗为选中色
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int checkedStar;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedStar(int checkedStar) {
        this.checkedStar = checkedStar;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        // Asks for 14 dp per star, five cells wide by one cell high, and lets resolveSize apply
        // the parent's limits.
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking the smaller of width/5 and height keeps each cell square. For 350×60 px the cell
        // is 60, the outer radius 27 and the inner radius 10.8; the stars are left-aligned and the
        // extra width stays blank.
        float cell = Math.min(getWidth() / (float) STAR_COUNT, getHeight());
        float radius = cell * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points 36 degrees apart, starting at the top (-90 degrees), alternate
                // between the outer and inner radius to form a five-point star.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = cell / 2 + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // A checkedStar of 0 or less leaves all stars grey, and 5 or more fills all of them.
            paint.setColor(i < checkedStar ? 0xFFEC4847 : Color.LTGRAY);
            canvas.drawPath(star, paint);
        }
    }
}
