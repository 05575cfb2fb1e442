/*
 * Base for tasks built from a media source object. It holds the application Context weakly, plus a
 * BaseTaskListener set through setCallback. create picks the task from the runtime type of param
 * and returns null for null or for any other type.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.media.MediaSourceList;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.media.MediaSourceUrl;

import java.lang.ref.WeakReference;

public abstract class DownloadTaskBase {


    protected WeakReference<Context> contextRef;

    DownloadTaskBase(Context context){
        // Keeps the application context rather than the one passed in, so the task never holds an
        // Activity; context must not be null.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    protected BaseTaskListener callback;

    public void setCallback(BaseTaskListener callback) {
        this.callback = callback;
    }

    public abstract void start();

    public abstract void stop();

    public static <T> DownloadTaskBase create(Context context, T param) {
        if(param == null){
            return null;
        }

        if(param instanceof MediaSourceList){
            return new MediaSourceListTask(context, (MediaSourceList) param);
        } else if(param instanceof MediaSourceUrl){
            return new MediaSourceUrlTask(context, (MediaSourceUrl) param);
        }
        else if(param instanceof MediaSourceSingle){
            return new MediaSourceSingleTask(context, (MediaSourceSingle) param);
        }
        return null;
    }
}
