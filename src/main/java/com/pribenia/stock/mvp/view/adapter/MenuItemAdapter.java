/*
 * Binds a menu grid cell: an icon loaded by Glide from the bean's int resource id, and a title.
 * convert forwards to bindMenuItem, which calls loadMenuIcon with the icon's view id. The stored
 * Context scopes each Glide request.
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
import com.pribenia.stock.mvp.model.bean.MenuBean;

import java.util.List;

public class MenuItemAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    private Context context;

    public MenuItemAdapter(Context context, int layoutResId, @Nullable List<MenuBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        bindMenuItem(helper, item);
    }

    /*
     * bind menu item
     * */
    protected void bindMenuItem(BaseViewHolder helper, MenuBean item) {
        // The bean must be non-null, since getResId is called on it directly.
        loadMenuIcon(helper, R.id.iv_menu, item.getResId());
        helper.setText(R.id.tv_menu, item.getTitle());

    }

    /*
     * load menu icon
     * */
    public void loadMenuIcon(BaseViewHolder helper, int viewId, int resId) {
        final ImageView imageView = helper.getView(viewId);
        // The placeholder shows while the resource decodes and also replaces the icon if decoding
        // fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        // Loading into this view through Glide cancels the request started for the previous item
        // bound to it, so a late result cannot land in a reused cell.
        Glide.with(context)
                .load(resId)
                .apply(options)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    public void showDrawable(@NonNull Drawable resource, @Nullable
                            Transition<? super Drawable> transition) {
                        // FIT_XY fills the view exactly and ignores aspect ratio. The white
                        // background shows through transparent pixels.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);

                    }
                });
    }
}
