/*
 * Shows TopicHideBean items in two row layouts. A header row has two rounded-corner images plus a
 * title and description. An info row has a title, an area taken from the first relative_arr entry,
 * a star rating, a two-line day-over-month label, and a marker view whose top margin depends on
 * the item. As in the other list adapter, convert casts each item, and bindTopicHideItem switches
 * on the type registered in the constructor. loadResourceImage loads both header images with 8dp
 * rounded corners over a translucent dark background.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.widget.RatingBar;

import java.util.List;

public class TopicHideAdapter extends BaseMultiItemQuickAdapter {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_INFO = 0;

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every list item to be a TopicHideBean.
        bindTopicHideItem(helper, (TopicHideBean) item);
    }

    public TopicHideAdapter(Context context, List<TopicHideBean> data) {
        super(data);

        mContext = context;
        addItemType(TopicHideAdapter.TYPE_HEADER, R.layout.adapter_info_list_header);
        addItemType(TopicHideAdapter.TYPE_INFO, R.layout.adapter_topic_hide_info);
    }

    protected void bindTopicHideItem(BaseViewHolder helper, TopicHideBean item) {
        switch (helper.getItemViewType()) {
            case TopicHideAdapter.TYPE_HEADER:
                // Both header image views get the same source, so they show the same picture.
                loadResourceImage(helper, R.id.iv, item.getAdd_time());
                loadResourceImage(helper, R.id.iv_2, item.getAdd_time());
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_description, item.getRelative_part());
                break;

            case TopicHideAdapter.TYPE_INFO:
                // get(0) requires relative_arr to be non-null and hold at least one element; an
                // empty list throws when the row is bound.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_area, item.getRelative_arr().get(0));

                RatingBar rb = helper.getView(R.id.rb);
                rb.setCheckedStar(item.getImplevel());

                TextView tv_time = helper.getView(R.id.tv_time);
                // The text must be cleared first because the view is recycled and the spans below
                // are appended; otherwise each rebind would add another day and month pair.
                tv_time.setText("");
                // day
                String dayStr = item.getDay();
                // The day is sized at 16dp and the month at 12dp, each over its whole string, so
                // once joined by the newline the label reads as a large day above a smaller month.
                SpannableString dayTextSizeSpan = new SpannableString(dayStr);
                dayTextSizeSpan.setSpan(new AbsoluteSizeSpan(
                                DisplayUtil.dp2px(mContext, 16)), 0, dayStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // month
                String monthStr = item.getMonth();
                SpannableString monthTextSizeSpan = new SpannableString(monthStr);
                monthTextSizeSpan.setSpan(new AbsoluteSizeSpan(
                                DisplayUtil.dp2px(mContext, 12)), 0, monthStr.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // merge
                tv_time.append(dayTextSizeSpan);
                tv_time.append("\n");
                tv_time.append(monthTextSizeSpan);

                // Gives v_1 a 12.5dp left margin, and an 18dp top margin on the second item only
                // (0dp, as in the layout, on any other, since the row may be recycled). The cast
                // requires v_1's parent to be a ConstraintLayout.
                View v_1 = helper.getView(R.id.v_1);
                ConstraintLayout.LayoutParams params =
                        (ConstraintLayout.LayoutParams) v_1.getLayoutParams();
                params.setMargins(DisplayUtil.dp2px(mContext, 12.5f),
                        item.isSecond() ? DisplayUtil.dp2px(mContext, 18) : 0, 0, 0);
                // Setting the params again requests a new layout pass, so the changed margins take
                // effect.
                v_1.setLayoutParams(params);
                break;

            default:
                break;
        }
    }

    public void loadResourceImage(BaseViewHolder helper, int resId, int drawableId) {
        final ImageView imageView = helper.getView(resId);

        // bitmapTransform rounds only the loaded image, not the placeholder or error drawables,
        // which keep their own shape.
        RequestOptions options = RequestOptions.bitmapTransform(
                new RoundedCorners(DisplayUtil.dp2px(mContext, 8)))
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        Glide.with(mContext).load(drawableId).apply(options)
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    public void showDrawable(@NonNull Drawable resource,
                                             @Nullable Transition<? super Drawable> transition) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        // 0xCC is the alpha byte, so this dark gray is partly see-through and
                        // fills the rounded-off corners and any transparent parts of the image.
                        imageView.setBackgroundColor(0xCC1F1F1F);
                    }
                });
    }
}
