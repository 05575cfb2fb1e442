/*
 * Shows a list of TeacherViewBean items in two row layouts. A header row shows a fixed bundled
 * image. An info row shows a circle-cropped avatar loaded from a URL, along with name, tag, title,
 * body text and a formatted date. The base adapter inflates each row from the layout registered
 * for the item's type, then calls convert, and bindTeacherItem switches on that same type. Both
 * image loaders use mContext for Glide and draw into view targets that stretch the result over a
 * white background.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.mvp.view.loader.CircleCropTransform;

import java.text.SimpleDateFormat;
import java.util.List;

public class TeacherViewAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Items report one of these values as their type. Each value is paired with a layout in the
     * constructor and matched in bindTeacherItem's switch.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_INFO = 0;

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast requires every list item to be a TeacherViewBean, which the constructor's List
        // type ensures for the initial data.
        bindTeacherItem(helper, (TeacherViewBean) item);
    }

    public TeacherViewAdapter(Context context, List<TeacherViewBean> data) {
        super(data);

        mContext = context;
        // These registrations must be made before any rows are created, because the base adapter
        // inflates each row from the layout mapped to its item type.
        addItemType(TeacherViewAdapter.TYPE_HEADER, R.layout.adapter_teacher_view_header);
        addItemType(TeacherViewAdapter.TYPE_INFO, R.layout.adapter_teacher_view_info);
    }

    protected void bindTeacherItem(BaseViewHolder helper, TeacherViewBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                // Header rows ignore the item's fields and always load the same drawable.
                loadResourceImage(helper, R.id.iv, R.mipmap.img_menu_8);
                break;

            case TYPE_INFO:
                loadTransformedImage(helper, R.id.iv_avatar, item.getIcon(),
                        new CircleCropTransform(mContext));
                // A new formatter is built on every bind and uses the device's default locale and
                // time zone, so one timestamp may show as a different day in another zone.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
                // add_time holds seconds, so it is scaled to the milliseconds that format expects.
                // The 1000L literal makes the multiplication run in long arithmetic.
                String dateStr = timeFormat.format(item.getAdd_time() * 1000L);
                // All five text views are set on every bind, so a recycled row never keeps text
                // from its previous item.
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_tag, item.getTag())
                        .setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getInfo())
                        .setText(R.id.tv_time, dateStr);
                break;

            default:
                break;
        }
    }

    /**
     * Loads a drawable resource id rather than a URL. The placeholder shows until the load
     * finishes, and the error image replaces it if the load fails.
     */
    private void loadResourceImage(BaseViewHolder helper, int resId, int drawableId) {
        final ImageView imageView = helper.getView(resId);

        RequestOptions options = new RequestOptions()
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        Glide.with(mContext).load(drawableId).apply(options)
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    // A cleared request gives its image back and a failed one shows the error
                    // drawable, so the view never keeps a released or another row's image.
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    public void showDrawable(@NonNull Drawable resource,
                                             @Nullable Transition<? super Drawable> transition) {
                        // FIT_XY stretches the image to fill the view without keeping its aspect
                        // ratio. The white background shows through any transparent pixels.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);
                    }
                });
    }

    /**
     * Uses the same target logic as loadResourceImage, but loads a URL string and applies the
     * given bitmap transformation, which the info row sets to a circle crop.
     */
    private void loadTransformedImage(BaseViewHolder helper, int resId,
                                      String picUrl, BitmapTransformation transformation) {
        final ImageView imageView = helper.getView(resId);

        // Glide applies the transformation only to the loaded image, not to the placeholder or
        // error drawables.
        RequestOptions options = new RequestOptions()
                .transform(transformation)
                .error(R.mipmap.img_place_holder)
                .placeholder(R.mipmap.img_place_holder);

        Glide.with(mContext).load(picUrl).apply(options)
                .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        showDrawable(resource, transition);
                    }

                    public void showDrawable(@NonNull Drawable resource,
                                             @Nullable Transition<? super Drawable> transition) {
                        // With a circle crop, the white background fills the transparent corners
                        // outside the circle.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setImageDrawable(resource);
                        imageView.setBackgroundColor(Color.WHITE);
                    }
                });
    }
}
