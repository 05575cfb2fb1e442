/*
 * Stand-in for the SDK's request callback (com.aliyun.vodplayer.utils.net.RequestCallback), which no
 * registry here serves: the answer of a request to the video server, or its failure.
 */
package com.aliyun.vodplayer.utils.net;

public interface RequestCallback<T> {
    void onSuccess(T result, String requestId);

    void onFail(int code, String msg, String requestId);
}
