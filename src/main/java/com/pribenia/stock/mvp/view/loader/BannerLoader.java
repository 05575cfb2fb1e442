/*
 * Loads banner images through Glide, cropping each image to fill its ImageView and showing the
 * same placeholder while loading and on failure.
 */
package com.pribenia.stock.mvp.view.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribenia.stock.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载
 */
public class BannerLoader extends ImageLoader {
    private final transient Context context;

    public BannerLoader(Context context) {
        this.context = context;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.img_place_holder)
                .error(R.mipmap.img_place_holder);
        // Uses the context given to the constructor rather than the one passed in; path goes to
        // Glide unchanged, so any source Glide's load accepts works here.
        Glide.with(this.context).load(path).apply(options).into(imageView);
    }
}
