/*
 * Binds one detail-info row: a cover image fetched by Glide from a path built from the bean's
 * cover field, plus title, body, click count and a formatted time written into the row's text
 * views. The base adapter calls convert for each visible row, which hands off to bindNormalInfo.
 * The Context passed in at construction is what Glide ties each image request to.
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
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class InfoDetailNormalAdapter extends BaseQuickAdapter<InfoDetailNormalBean, BaseViewHolder> {

    /**
     * Kept for Glide.with, so image loads follow the lifecycle of the Context the adapter was
     * created with.
     */
    private Context context;

    public InfoDetailNormalAdapter(Context context, int layoutResId, @Nullable List<InfoDetailNormalBean> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, InfoDetailNormalBean item) {
        bindNormalInfo(helper, item);
    }

    /*
     * bind normal info
     * */
    protected void bindNormalInfo(BaseViewHolder helper, final InfoDetailNormalBean item) {
        // A null entry in the data list leaves the recycled row showing whatever it held before.
        if (item == null) {
            return;
        }

        final ImageView imageView = helper.getView(R.id.iv_cover);
        // The same drawable shows while loading and stays if the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        Glide.with(context)
                .load("https://api.example/"+item.getCover())
                .apply(options)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    // FIT_XY stretches the image to the view's bounds without keeping its aspect
                    // ratio, and the white background fills any transparent areas.
                    public void showDrawable(@NonNull Drawable resource, @Nullable
                            Transition<? super Drawable> transition) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);
                    }
                });

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // add_time is in seconds, so it is multiplied by 1000 to get the milliseconds
        // SimpleDateFormat expects. The long literal makes the product a long so it does not
        // overflow int. Formatting uses the device's default time zone.
        String time = format.format(item.getAdd_time() * 1000L);
        // The click count is joined to an empty string so the text overload of setText is used,
        // rather than one that reads the number as a string resource id.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_see, item.getClick() + "")
                .setText(R.id.tv_time, time);

    }
}
