/*
 * Binds a mixed list of question-and-answer entries to a RecyclerView through
 * BaseMultiItemQuickAdapter, which picks each row's layout from the entity's item type as
 * registered in the constructor. The library calls convert for every bound row, and convert hands
 * the work to convertItem, which switches on the row's view type. A header row gets a fixed
 * picture plus a click that opens a popup dialog, while an ask row gets its text fields and a
 * collapsible answer. The stored context serves both as the Glide owner and as the activity whose
 * fragment manager shows the popup.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseActivity;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;
import com.pribenia.stock.widget.CollapsibleTextView;

import java.util.List;

public class AskStockAdapter extends BaseMultiItemQuickAdapter<AskStockBean.AskStockEntity, BaseViewHolder> {
    /**
     * header
     */
    public static final int TYPE_HEADER = 1;
    /**
     * ask
     */
    public static final int TYPE_ASK = 0;
    /**
     * Must be a BaseActivity, because the header click casts it to reach the support fragment
     * manager.
     */
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, AskStockBean.AskStockEntity item) {
        convertItem(helper, item);
    }

    public AskStockAdapter(Context mContext, List<AskStockBean.AskStockEntity> data) {
       super(data);
        this.mContext = mContext;
        // The layouts are registered here, before any row is created, so the adapter can inflate
        // the right layout for each type.
        addItemType(TYPE_HEADER, R.layout.adapter_ask_stock_header);
        addItemType(TYPE_ASK, R.layout.adapter_ask_stock_ask);
    }

    protected void convertItem(BaseViewHolder helper, AskStockBean.AskStockEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                loadImage(helper, R.id.iv_header, R.mipmap.img_ask_stock2);
                // The listener is set again on every bind of the header and replaces any earlier
                // one on the same view.
                helper.getView(R.id.iv_header).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the context is not a BaseActivity, this cast throws
                        // ClassCastException at click time.
                        PopupFragment.getInstance().showDialog(((BaseActivity) mContext).getSupportFragmentManager());
                    }
                });

                break;
            case TYPE_ASK:
                helper.setText(R.id.tv_ask, item.getProblem())
                        .setText(R.id.tv_time, item.getAnswer_time())
                        .setText(R.id.tv_teacher, item.getTeacher_name())
                        .setText(R.id.tv_job, item.getTeacher_tag());
                //折叠文本控件
                CollapsibleTextView tv_content = helper.getView(R.id.tv_content);
                // The line limit and text are set before the state is forced to collapsed, and all
                // three run on every bind of an ask row.
                tv_content.setMaxLineCount(2);
                tv_content.setText(item.getAnswer());
                tv_content.setmState(CollapsibleTextView.STATE_COLLAPSED);
                break;
        }
    }

    /**
     * 图片加载
     *
     * @param helper
     * @param viewId
     */
    private void loadImage(final BaseViewHolder helper, int viewId, int resId) {
        final ImageView imageView = helper.getView(viewId);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        // Binding the target to the image view lets Glide tie the request to that view, so a new
        // load on a rebound row replaces the earlier one.
        CustomViewTarget<ImageView, Drawable> target = new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                showDrawable(resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(resource);
                imageView.setBackgroundColor(Color.WHITE);
            }

            // These required callbacks do nothing, so the view changes only when a loaded drawable
            // arrives.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        };

        // The image comes from a local resource id, not a URL.
        Glide.with(mContext).load(resId).apply(options).into(target);
    }

}
