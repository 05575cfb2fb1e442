/*
 * Binds a service cell that shows one image loaded by Glide from the bean's path. The
 * CustomViewTarget receives callbacks for clearing and for failure as well as for success. Each
 * callback puts the matching drawable into the view, so a recycled cell does not keep the previous
 * item's image. The Context from the constructor scopes each request.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.ServiceBean;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    private Context context;

    public ServiceAdapter(Context context, int layoutResId, @Nullable List<ServiceBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        bindService(helper, item);
    }

    /*
     * bind service
     * */
    protected void bindService(BaseViewHolder helper, ServiceBean item) {
        // A null bean returns before loading, leaving the cell with whatever image it last showed.
        if (item == null) {
            return;
        }

        loadServiceImage(helper, R.id.iv, item.getPath());
    }


    /*
     * load service image
     * */
    private void loadServiceImage(BaseViewHolder helper, int viewId, String path) {
        final ImageView imageView = helper.getView(viewId);
        // The same drawable is used as the placeholder and as the error drawable that onLoadFailed
        // receives.
        RequestOptions options = new RequestOptions().error(R.mipmap.img_place_holder).placeholder(R.mipmap.img_place_holder);
        Glide.with(context).load(path).apply(options).into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            // A cleared request (the row rebound) gives its image back, so the placeholder replaces it.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            // The error drawable from the options replaces the previous item's image.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only a successful load changes the scale type and background. The cleared and
                // failed paths keep whatever scale type the view already had.
                showDrawable(resource, transition);

            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // FIT_XY stretches the image to the view's bounds without keeping its aspect
                // ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);

            }
        });
    }
}
