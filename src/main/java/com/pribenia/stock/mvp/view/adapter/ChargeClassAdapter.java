/*
 * Binds paid-course entries to a list with one fixed layout. The library calls convert for each
 * row, and convert hands the work to convertItem, which loads the cover through Glide and fills
 * the title, speaker, time and period labels. The stored context is used only as the Glide request
 * owner.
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
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;

import java.util.List;

public class ChargeClassAdapter extends BaseQuickAdapter<ChargeClassBean, BaseViewHolder> {
    private Context context;


    @Override
    protected void convert(BaseViewHolder helper, ChargeClassBean item) {
        // Delegates so the binding stays in convertItem, which subclasses can override.
        convertItem(helper, item);
    }

    public ChargeClassAdapter(Context context, int layoutResId, @Nullable List<ChargeClassBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void convertItem(BaseViewHolder helper, final ChargeClassBean item) {
        // A null entry leaves the recycled row as it was last bound.
        if (item == null)
            return;
        loadImage(helper, R.id.iv_cover, item.getCover());
        // The speaker, time and period values get fixed Chinese labels; a period of 12 reads
        // "课时：12课时".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_teacher, "主讲人：" + item.getTname())
                .setText(R.id.tv_time, "时间：" + item.getAdd_time())
                .setText(R.id.tv_period, "课时：" + item.getPeriod() + "课时");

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
