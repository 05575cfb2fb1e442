package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.media.MediaSourceSingle;

/**
 * Lists the download items of a play-auth source from its play info.
 */
public class MediaSourceSingleTask extends PlayInfoTask {

    private final MediaSourceSingle source;

    MediaSourceSingleTask(Context context, MediaSourceSingle source) {
        super(context);
        this.source = source;
    }

    @Override
    void fetch() {
        runFlow(BaseFlow.create(contextRef.get(), source));
    }
}
