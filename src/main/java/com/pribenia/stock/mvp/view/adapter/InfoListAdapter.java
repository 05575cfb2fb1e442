/*
 * Binds a mixed list in which each bean's item type picks one of two layouts: a header with two
 * rounded images, a title and a description, or an info row with title, content and a time line.
 * BaseMultiItemQuickAdapter reads the type from the bean and inflates the layout registered for it
 * in the constructor. bindListItem then switches on the holder's view type to fill the matching
 * views. Image loads go through loadIconImage, which rounds corners by 8dp converted to pixels for
 * the current screen.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.util.DisplayUtil;

import java.util.List;

public class InfoListAdapter extends BaseMultiItemQuickAdapter<InfoListBean, BaseViewHolder> {

    /**
     * Type values that beans must report. Any other value has no registered layout.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_HEADER = 1;

    private Context context;

    public InfoListAdapter(Context context, List<InfoListBean> data) {
        super(data);
        this.context = context;
        // Each type must be registered before the list is shown, because the base adapter looks up
        // the layout by the bean's type when it creates a row.
        addItemType(TYPE_HEADER, R.layout.adapter_info_list_header);
        addItemType(TYPE_INFO, R.layout.adapter_info_list_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoListBean item) {
        bindListItem(helper, item);
    }

    /*
     * bind list item
     * */
    protected void bindListItem(BaseViewHolder helper, InfoListBean item) {
        // Switching on the holder's type keeps binding in step with the layout that was actually
        // inflated. A type matching neither case binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                // Both header images receive the same int from the bean, and loadIconImage passes
                // it straight to Glide as the load source.
                loadIconImage(helper, R.id.iv, item.getAdd_time());
                loadIconImage(helper, R.id.iv_2, item.getAdd_time());
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_description, item.getContent());
                break;
            case TYPE_INFO:
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, item.getTime_stamp() + " " + item.getWeek_time());

                break;
        }
    }

    /*
     * load icon image
     * */
    public void loadIconImage(BaseViewHolder helper, int viewId, int resId) {
        final ImageView imageView = helper.getView(viewId);
        // bitmapTransform rounds the decoded image itself, so the placeholder and error drawables
        // are shown unrounded.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dp2px(context, 8f)))
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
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
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        // The background is an ARGB color with partial alpha, visible behind any
                        // transparent parts of the stretched image.
                        imageView.setBackgroundColor(0xcc1f1f1f);
                    }
                });
    }
}
