/*
 * Turns an STS-credential source into download items in two steps. First comes a play auth request
 * made with the source's vid, key id, secret and token. If that succeeds, PlayInfoTask runs a play
 * info flow on a play-auth source built from the same vid and title. A failure of the first step
 * is reported through the same fail path as a flow error. Stopping stops both the inherited flow
 * and any pending auth request.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;

import com.aliyun.vodplayer.core.vod.BaseFlow;
import com.aliyun.vodplayer.core.vod.request.PlayAuthRequest;
import com.aliyun.vodplayer.media.MediaSourceList;
import com.aliyun.vodplayer.media.MediaSourceSingle;
import com.aliyun.vodplayer.utils.net.RequestCallback;

/**
 * Lists the download items of an STS source: its play auth is asked for first, then its play info.
 */
public class MediaSourceListTask extends PlayInfoTask {

    private final MediaSourceList source;
    private PlayAuthRequest playAuthRequest;

    MediaSourceListTask(Context context, MediaSourceList source) {
        super(context);
        this.source = source;
    }

    @Override
    void fetch() {
        playAuthRequest = new PlayAuthRequest(contextRef.get(), source.getVid(), source.getAccessKeyId(),
                source.getAccessKeySecret(), source.getSecurityToken(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String playAuth, String requestId) {
                // A stop that lands between start and the auth reply ends here, so no flow is
                // created once the task is stopped.
                if (isStopped()) {
                    return;
                }
                MediaSourceSingle single = new MediaSourceSingle.Builder()
                        .setVid(source.getVid())
                        .setTitle(source.getTitle())
                        .setPlayAuth(playAuth)
                        .build();
                runFlow(BaseFlow.create(contextRef.get(), single));
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                fail(code, msg, requestId);
            }
        });
        playAuthRequest.start();
    }

    @Override
    public void stop() {
        super.stop();
        if (playAuthRequest != null) {
            playAuthRequest.stop();
        }
    }
}
