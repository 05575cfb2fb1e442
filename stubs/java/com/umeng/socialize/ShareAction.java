/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves: a plain
 * share service. It reports onError when the target app is not installed; otherwise it hands the
 * text or image to that app with an ACTION_SEND intent and reports onStart and onResult.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        String target = platform.getPackageName();
        try {
            activity.getPackageManager().getPackageInfo(target, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(target + " is not installed"));
            }
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(target);
        if (image != null) {
            String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.getBitmap(), "share", null);
            if (uri == null) {
                if (listener != null) {
                    listener.onError(platform, new IllegalStateException("the image could not be stored"));
                }
                return;
            }
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, web == null ? "" : web.toText());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // This stub calls onResult as soon as the target app is opened, not when the share
        // finishes, and never calls onCancel; the Umeng SDK reports the outcome the platform
        // returns, including cancellation.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
