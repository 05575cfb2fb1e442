package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.media.MediaSourceUrl;

/**
 * Lists the download items of a URL source from its play info.
 */
public class MediaSourceUrlTask extends PlayInfoTask {

    private final MediaSourceUrl source;

    MediaSourceUrlTask(Context context, MediaSourceUrl source) {
        super(context);
        this.source = source;
    }

    @Override
    void fetch() {
        runFlow(BaseFlow.create(contextRef.get(), source));
    }
}
