/*
 * Supplies the pages of a ViewPager banner, one page per BannerBean, each showing the bean's cover
 * image with rounded corners. The pager asks getCount for the number of pages and calls
 * instantiateItem to inflate, fill and attach a page. It later calls destroyItem to detach that
 * page, matching pages to their keys through isViewFromObject. Clicks are passed to an optional
 * listener set through setBannerListener, which receives the clicked view and the page position.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.util.DisplayUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports zero pages.
     */
    private List<BannerBean> bannerList;
    /**
     * May stay null; clicks are ignored until setBannerListener is called.
     */
    private BannerListener listener;

    public interface BannerListener {
        void onBannerClick(View view, int position);
    }

    public BannerAdapter(Context context, List<BannerBean> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent so that addView below attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_banner, null);
        view.setOnClickListener(new View.OnClickListener() {
            // The position is captured when the page is created, so each page always reports the
            // index it was built for.
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onBannerClick(v, position);
            }
        });
        final ImageView imageView = view.findViewById(R.id.iv);
        // Rounds the bitmap corners with a radius from DisplayUtil.dp2px(context, 10); unlike the
        // list adapters, no placeholder or error image is set.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dp2px(context, 10)));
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

            // These required callbacks do nothing, so the page's image changes only when a cover
            // loads.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        };


        Glide.with(context).load(bannerList.get(position).getCover()).apply(options).into(target);
        container.addView(view);

        // The returned view is the key that isViewFromObject and destroyItem receive later.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on instantiateItem having returned the page view as its key.
        container.removeView((View) object);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
