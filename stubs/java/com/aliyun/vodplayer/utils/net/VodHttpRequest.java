/*
 * Stand-in for the SDK's HTTP layer to the video-on-demand server, which cannot be had here: a request
 * GETs one call under the server named by the system property "vod.server" (default
 * http://localhost:8080/vod/), on the caller's thread when not async, else on its own thread. The
 * answer is a JSON object with "requestId"; an HTTP error carries "message". After stop() nothing is
 * reported.
 */
package com.aliyun.vodplayer.utils.net;

import com.alivc.player.AliyunErrorCode;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class VodHttpRequest {

    public static final String SERVER_PROPERTY = "vod.server";

    private final String call;
    private final String[] params;
    private boolean async = true;
    private volatile boolean stopped = false;
    private volatile HttpURLConnection connection;

    /** params: name, value, name, value...; null values are left out. */
    protected VodHttpRequest(String call, String... params) {
        this.call = call;
        this.params = params;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void start() {
        stopped = false;
        if (async) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    execute();
                }
            }).start();
        } else {
            execute();
        }
    }

    public void stop() {
        stopped = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    protected abstract void onResponse(JsonObject body, String requestId);

    protected abstract void onFail(int code, String msg, String requestId);

    private void execute() {
        JsonObject body;
        int status;
        try {
            String base = System.getProperty(SERVER_PROPERTY, "http://localhost:8080/vod/");
            StringBuilder url = new StringBuilder(base.endsWith("/") ? base : base + "/").append(call);
            char sep = '?';
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    url.append(sep).append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    sep = '&';
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection = c;
            status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            try {
                body = new JsonParser().parse(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            if (!stopped) {
                onFail(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), String.valueOf(e), "");
            }
            return;
        }
        String requestId = body.has("requestId") ? body.get("requestId").getAsString() : "";
        if (stopped) {
            return;
        }
        if (status >= 400) {
            String msg = body.has("message") ? body.get("message").getAsString() : "HTTP " + status;
            onFail(AliyunErrorCode.ALIVC_ERR_REQUEST_ERROR.getCode(), msg, requestId);
        } else {
            onResponse(body, requestId);
        }
    }
}
