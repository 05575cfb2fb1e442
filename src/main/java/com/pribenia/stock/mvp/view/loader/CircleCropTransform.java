/*
 * Glide transformation that crops a bitmap into a circle of the requested size, with a fixed cache
 * identity so circle-cropped results are cached and reused under one key.
 */
package com.pribenia.stock.mvp.view.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 圆形裁剪（头像）
 */
public class CircleCropTransform extends BitmapTransformation {
    private static final String ID = "com.pribenia.stock.mvp.view.loader.CircleCropTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    public CircleCropTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writing the fixed ID bytes gives every instance the same disk-cache key contribution,
        // consistent with equals and hashCode below.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal and share the hash of ID, so Glide's memory cache treats any two
        // of them as the same transformation.
        return o instanceof CircleCropTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
