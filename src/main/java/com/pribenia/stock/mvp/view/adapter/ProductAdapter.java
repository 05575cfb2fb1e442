/*
 * Binds a product cell that shows only a cover image, loaded by Glide from the bean's path string.
 * convert hands each bean to bindProduct, which skips null beans and otherwise calls loadCover.
 * The Context kept from the constructor scopes each image request.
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
import com.pribenia.stock.mvp.model.bean.ProductBean;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    private Context context;

    public ProductAdapter(Context context, int layoutResId, @Nullable List<ProductBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        bindProduct(helper, item);
    }

    /*
     * bind product
     * */
    protected void bindProduct(BaseViewHolder helper, ProductBean item) {
        if (item == null) {
            // Returning early leaves a recycled cell showing the previous product's image.
            return;
        }

        // The path goes to Glide unchanged, so it must be something Glide can load by itself, such
        // as a full URL. A failing path ends on the error drawable.
        loadCover(helper, R.id.iv_cover, item.getPath());
    }

    /*
     * load cover
     * */
    public void loadCover(BaseViewHolder helper, int viewId, String url) {
        final ImageView imageView = helper.getView(viewId);
        // One drawable serves as both the placeholder and the error image.
        RequestOptions options = new RequestOptions().error(R.mipmap.img_place_holder).placeholder(R.mipmap.img_place_holder);
        Glide.with(context).load(url).apply(options).into(new DrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);

            }

            // FIT_XY stretches the cover to the cell's size, ignoring its aspect ratio, over a
            // white background.
            public void showDrawable(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);

            }
        });
    }
}
