/*
 * Builds a Umeng ShareAction for either a web page (a url with a title and description) or a
 * bitmap, sends it to the given platform and reports the outcome to the listener.
 */
package com.pribenia.stock.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：网页、图片；context须是Activity
 */
public class ShareHelper {

    public static void shareWebPage(Context context, String title, String desc, String url,
                                    SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // The cast throws ClassCastException when context is not an Activity, so callers must pass
        // one.
        new ShareAction((Activity) context)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    public static void shareImage(Context context, Bitmap bitmap, SHARE_MEDIA platform, UMShareListener listener) {
        new ShareAction((Activity) context)
                .setPlatform(platform)
                .withMedia(new UMImage(context, bitmap))
                .setCallback(listener)
                .share();
    }
}
