/*
 * Drawing helpers for composing bitmaps: they turn any drawable resource into a bitmap and draw
 * centred text, wrapped text, filled rectangles and scaled bitmaps onto a caller's canvas.
 */
package com.pribenia.stock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * 位图工具：资源转位图、在画布上绘制文字/矩形/图片
 */
public class BitmapUtil {

    /**
     * 任意drawable资源（含shape）绘制成位图，无固有尺寸时为1x1
     */
    public static Bitmap resourceToBitmap(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Shape and colour drawables report -1 as their intrinsic size, so each side is clamped to
        // at least 1 pixel to keep createBitmap from throwing.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 可修改的空白位图
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * 在x..x+width内水平居中绘制一行文字，y为文字顶部
     */
    public static void drawCenteredText(String text, int color, int size, int x, int y, int width, Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment, x marks the middle of the text. Ascent is negative, so the
        // baseline falls below y: y 100 with ascent -30 gives a baseline at 130, which puts the
        // tops of the glyphs at y.
        canvas.drawText(text, x + width / 2f, y - paint.ascent(), paint);
    }

    /**
     * 在(x,y)处按宽度折行绘制文字，返回文字高度
     */
    @SuppressWarnings("deprecation")
    public static float drawText(String text, int color, int size, int x, int y, Layout.Alignment alignment, int width, Canvas canvas) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        StaticLayout layout = new StaticLayout(text, paint, width, alignment, 1.0f, 0f, false);
        // Save and restore keep the translation from leaking into later drawing on the same
        // canvas, since the layout always draws from its own origin.
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        // The height covers all wrapped lines, so a caller can add it to y to place the next
        // block.
        return layout.getHeight();
    }

    public static void fillRect(RectF rect, Canvas canvas, Paint paint, int color) {
        // Changes the colour and style of the passed paint, and both stay set on it after the
        // call.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    }

    /**
     * 把位图缩放绘制到指定矩形内
     */
    public static void drawBitmapRect(int left, float top, int right, float bottom, Bitmap bitmap, Canvas canvas, Paint paint) {
        // A null source rect draws the whole bitmap, stretched to fill the destination without
        // keeping its aspect ratio.
        canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), paint);
    }
}
