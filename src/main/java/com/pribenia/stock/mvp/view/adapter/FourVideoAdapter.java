/*
 * Binds video entries to a list with one layout, showing each title and a cover image. The library
 * calls convert per row, and convert delegates to convertItem, which builds the Glide request
 * inline. The cover is fetched from a fixed base address joined with the bean's cover path.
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
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;

import java.util.List;

public class FourVideoAdapter extends BaseQuickAdapter<InfoDetaiVideoBean.VideoBean,BaseViewHolder> {
    private Context context;


    @Override
    protected void convert(BaseViewHolder helper, InfoDetaiVideoBean.VideoBean item) {
        convertItem(helper, item);
    }

    public FourVideoAdapter(Context context, int layoutResId, @Nullable List<InfoDetaiVideoBean.VideoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void convertItem(BaseViewHolder helper, final InfoDetaiVideoBean.VideoBean item) {
        // A null entry leaves the recycled row as it was last bound.
        if (item == null)
            return;
        helper.setText(R.id.tv_name,item.getTitle());
        final ImageView imageView = helper.getView(R.id.iv_cover);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        // Extends Glide's drawable view target, so the base target still sets the placeholder and
        // error drawables on the view.
        DrawableImageViewTarget target = new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // On success the image is stretched to fit over a white background.
                showDrawable(resource, transition);
            }

            // Overriding onResourceReady without calling super means Glide's transition is not
            // run.
            public void showDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }


        };
        // The cover is treated as a relative path: a cover of "v/1.jpg" loads the base address
        // followed by "v/1.jpg".
        Glide.with(context).load("https://app.example/"+item.getCover()).apply(options).into(target);

    }

}
