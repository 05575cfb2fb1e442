/*
 * Binds a list of header and info rows, with the layout for each row chosen from its entity's item
 * type. For info rows, convertItem fills name, buy, sell and profit and colours the profit by
 * sign. For the header, it loads two fixed rounded images, fills the title and description, and
 * registers two child views for click callbacks. The stored context drives Glide and the dp
 * conversion for the corner radius.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;
import com.pribenia.stock.util.DisplayUtil;

import java.util.List;

public class DeepDTListAdapter extends BaseMultiItemQuickAdapter<DeepDTListBean.DeepDTListEntity, BaseViewHolder> {
    /**
     * title
     */
    public static final int TYPE_HEADER = 1;
    /**
     * info
     */
    public static final int TYPE_INFO = 0;
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, DeepDTListBean.DeepDTListEntity item) {
        convertItem(helper, item);
    }

    public DeepDTListAdapter(Context mContext, List<DeepDTListBean.DeepDTListEntity> data) {
       super(data);
        this.mContext = mContext;
        addItemType(TYPE_HEADER, R.layout.adapter_deep_dt_list_header);
        addItemType(TYPE_INFO, R.layout.adapter_deep_dt_list_info);
    }

    protected void convertItem(BaseViewHolder helper, DeepDTListBean.DeepDTListEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_INFO:
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_buy, item.getBuy())
                        .setText(R.id.tv_sell, item.getSale())
                        .setText(R.id.tv_pure, item.getProfit());

                // 收益是负数变绿 正数变红
                TextView tv_pure = helper.getView(R.id.tv_pure);
                // The profit must be a numeric string for parseFloat; a null or empty profit skips
                // colouring, so the text keeps whatever colour it had.
                String profit = item.getProfit();
                if (!TextUtils.isEmpty(profit)) {
                    float v = Float.parseFloat(profit);

                    // "-3.2" gives -3.2 and takes the first colour, while "0" and "4.1" take the
                    // second.
                    if (v < 0) {
                        tv_pure.setTextColor(0xff4ba821);
                    } else {
                        tv_pure.setTextColor(0xfff04e4a);
                    }
                }

                break;
            case TYPE_HEADER:
                // Both image views get the same local resource.
                loadImage(helper, R.id.iv, R.mipmap.img_menu_6);
                loadImage(helper, R.id.iv_2, R.mipmap.img_menu_6);
                // The header reuses the entity's buy field as its description, and clicks on the
                // two registered children reach the adapter's child-click listener with this row's
                // position.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_description, item.getBuy())
                        .addOnClickListener(R.id.tv_buys)
                        .addOnClickListener(R.id.tv_sells);

                break;
        }
    }

    /**
     * 图片加载
     *
     * @param helper
     * @param viewId
     */
    public void loadImage(BaseViewHolder helper, int viewId, int resId) {
        final ImageView imageView = helper.getView(viewId);
        // Corner radius comes from DisplayUtil.dp2px(mContext, 8), with placeholder and error
        // images set in the options.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dp2px(mContext, 8)))
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);
        // SimpleTarget is not bound to a view, so the image is requested at its original size, and
        // the placeholder and error drawables are not applied to the view by the target.
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                // The background is a fixed translucent colour behind the drawable instead of
                // white.
                imageView.setBackgroundColor(0xcc1f1f1f);
            }


        };
        Glide.with(mContext).load(resId).apply(options).into(target);
    }
}
