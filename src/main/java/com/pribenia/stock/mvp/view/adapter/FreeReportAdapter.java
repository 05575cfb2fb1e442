/*
 * Binds free-report entries to a list with one layout, each row showing the report summary over a
 * background image. The library calls convert per row, and convert delegates to convertItem, which
 * sets the text and then passes the cover URL to loadImage. The stored context is used only as the
 * Glide request owner.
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
import com.pribenia.stock.mvp.model.bean.FreeReportBean;

import java.util.List;

public class FreeReportAdapter extends BaseQuickAdapter<FreeReportBean, BaseViewHolder> {
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, FreeReportBean item) {
        // Delegates so the binding stays in convertItem, which subclasses can override.
        convertItem(helper, item);
    }

    public FreeReportAdapter(Context context, int layoutResId, @Nullable List<FreeReportBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void convertItem(BaseViewHolder helper, final FreeReportBean item) {
        // A null entry leaves the recycled row's previous text and image in place.
        if (item == null)
            return;
        helper.setText(R.id.tv_content, item.getInfo());
        // The cover URL fills the background view that sits behind the summary text.
        loadImage(helper, R.id.iv_background, item.getCover());

    }

    /**
     * 图片加载
     *
     * @param helper
     * @param viewId
     */
    public void loadImage(BaseViewHolder helper, int viewId, String url) {
        final ImageView imageView = helper.getView(viewId);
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
            // run; the drawable is set directly.
            public void showDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }


        };
        // The URL goes to Glide unchanged.
        Glide.with(context).load(url).apply(options).into(target);
    }
}
