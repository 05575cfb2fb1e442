/*
 * Stand-in for Banner 1.x (com.youth.banner), which no registry here serves: the page animations a
 * banner can be given (the one the app uses).
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Tablet = TabletTransformer.class;

    /** Turns each page about its vertical axis as it slides. */
    public static class TabletTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setPivotY(page.getHeight() * 0.5f);
            page.setRotationY(position * 30f);
        }
    }
}
