/*
 * Binds each video entry to a list row: its title, an upload date shown as year/month/day, and a
 * cover image fetched by Glide from a fixed host joined with the entry's cover path. convert hands
 * each row to bindVideo, which sets the texts and then calls loadCover. The Context given to the
 * constructor is what the Glide request is tied to.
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
import com.pribenia.stock.mvp.model.bean.VideoListBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoListBean,BaseViewHolder> {
    /**
     * Set once in the constructor and used only as the Glide.with scope in loadCover.
     */
    private Context context;
    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        bindVideo(helper,item);
    }

    public VideoListAdapter(Context context, int layoutResId, @Nullable List<VideoListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void bindVideo(BaseViewHolder holder,  VideoListBean item) {
        // A new formatter is built for every bind, and it formats in the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // A null item binds nothing, so a recycled row keeps whatever its views last showed.
        if(item!=null){
            // add_time is in seconds
            holder.setText(R.id.tv_title,item.getTitle())
                    .setText(R.id.tv_time,sdf.format(item.getAdd_time() * 1000L));

            // No separator is added, so the cover path is joined to the host exactly as stored.
            loadCover(holder,R.id.iv_cover,"https://app.videohost.example/" + item.getCover());


        }
    }

    public void loadCover(BaseViewHolder holder, int resId, String url){
        final ImageView imageView = holder.getView(resId);
        // The same image shows while loading and after a failed load.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(new DrawableImageViewTarget(imageView) {
                    // This replaces the target's default handling, so the image is set directly
                    // and the transition is never run: the cover appears with no animation.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        setDrawable(resource, transition);
                    }

                    // This two-argument method is separate from the target's own
                    // setDrawable(Drawable), so the placeholder and error images do not pass
                    // through it and keep the view's current scale type.
                    public void setDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition){
                        // FIT_XY stretches the cover to the view's bounds regardless of aspect
                        // ratio, over an opaque white background.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);
                    }
                });
    }
}
