/*
 * Stand-in for the player SDK's native downloader (com.alivc.player.downloader.Downloader, a C
 * library behind JNI), which cannot be had here. It really fetches the URL it is given to the mp4
 * save path, on its own thread, and reports through IDownloadHandler.onStatus: what 19 with arg0
 * 26 (info arg1: 13 started, 12 done, 14 stopped, 16 m3u8 index), 24 (progress) or 25 (error, arg1 a
 * code 100-109); customData is JSON with "url" and "progress", "index" or "msg". An m3u8 playlist is
 * kept at the m3u8 save path and its pieces are fetched one after another into the mp4 file.
 */
package com.alivc.player.downloader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Downloader {

    private static final int WHAT = 19, PROGRESS = 24, ERROR = 25, INFO = 26;
    private static final int DONE = 12, STARTED = 13, STOPPED = 14, INDEX = 16;
    private static final int SOURCE_OPEN_FAIL = 102, DEST_OPEN_FAIL = 103, DISK_FULL = 104,
            URL_SIZE = 105, INIT_FAIL = 106, TRANSFER_FAIL = 107, OPT_FAIL = 108;

    private final IDownloadHandler handler;
    private String mp4Path;
    private File m3u8File;
    private String sourceKey;   // resume key handed over by the caller: path, piece index, offset
    private int tsIndex, tsOffset;
    private String lastUrl = "";
    private Transfer running;

    public Downloader(IDownloadHandler handler) {
        this.handler = handler;
    }

    public synchronized void setDownloadSourceKey(String key, int tsIndex, int tsOffset) {
        this.sourceKey = key;
        this.tsIndex = tsIndex;
        this.tsOffset = tsOffset;
    }

    public synchronized void setSaveMp4Path(String path, String format) {
        mp4Path = path;
    }

    public synchronized void setSaveM3u8Path(String name, String dir) {
        m3u8File = new File(dir, name + ".m3u8");
    }

    /** Starts fetching url on a new thread; -1 while another transfer runs. */
    public synchronized int startDownloadMedia(String url, int m3u8Index) {
        if (running != null && running.isAlive()) {
            return -1;
        }
        lastUrl = url == null ? "" : url;
        running = new Transfer(url, mp4Path, m3u8File, m3u8Index);
        running.start();
        return 0;
    }

    public synchronized void pauseDownloadMedia() {
        if (running != null) {
            running.setPaused(true);
        }
    }

    public synchronized void resumeDownloadMedia() {
        if (running != null) {
            running.setPaused(false);
        }
    }

    /** Ends the transfer, which then reports 14; with none running, 14 is reported at once. */
    public synchronized void stopDownloadMedia() {
        if (running != null && running.isAlive()) {
            running.cancel();
        } else {
            report(INFO, STOPPED, lastUrl, null, 0);
        }
    }

    /** Ends any transfer and forgets paths and keys; files already written stay. */
    public synchronized void clearDownloadMedias() {
        if (running != null) {
            running.cancel();
        }
        running = null;
        mp4Path = null;
        m3u8File = null;
        sourceKey = null;
        tsIndex = tsOffset = 0;
    }

    private void report(int kind, int arg, String url, String key, Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            if (key != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            // keys and values are plain
        }
        handler.onStatus(WHAT, kind, arg, json.toString());
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private class Transfer extends Thread {
        private final String url, path;
        private final File playlist;
        private final int fromIndex;
        private volatile boolean cancelled, paused;
        private volatile URLConnection connection;
        private int lastProgress = -1;

        Transfer(String url, String path, File playlist, int fromIndex) {
            this.url = url;
            this.path = path;
            this.playlist = playlist;
            this.fromIndex = fromIndex;
        }

        synchronized void setPaused(boolean p) {
            if (paused != p && !cancelled && isAlive()) {
                paused = p;
                notifyAll();
                report(INFO, p ? STOPPED : STARTED, url, null, 0);
            }
        }

        void cancel() {
            cancelled = true;
            interrupt();
            URLConnection c = connection;
            if (c instanceof HttpURLConnection) {
                ((HttpURLConnection) c).disconnect();
            }
        }

        @Override
        public void run() {
            report(INFO, STARTED, url, null, 0);
            try {
                if (url == null || url.isEmpty()) {
                    throw new Failure(INIT_FAIL, "no url to download");
                }
                URL source;
                try {
                    source = new URL(url);
                } catch (IOException e) {
                    throw new Failure(OPT_FAIL, "bad url: " + url);
                }
                if (source.getPath().endsWith(".m3u8")) {
                    fetchPlaylist(source);
                } else {
                    OutputStream out = openDest(false);
                    try {
                        copy(source, out, true);
                    } finally {
                        close(out);
                    }
                }
                if (!cancelled) {
                    report(INFO, DONE, url, null, 0);
                }
            } catch (Failure f) {
                if (!cancelled) {
                    report(ERROR, f.code, url, "msg", f.getMessage());
                }
            }
            if (cancelled) {
                report(INFO, STOPPED, url, null, 0);
            }
        }

        /** Keeps the playlist, then appends its pieces from fromIndex on, reporting each index. */
        private void fetchPlaylist(URL source) throws Failure {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            copy(source, text, false);
            if (playlist != null) {
                OutputStream keep = open(playlist, false);
                write(keep, text.toByteArray(), text.size());
                close(keep);
            }
            List<URL> pieces = new ArrayList<>();
            for (String line : text.toString().split("\n")) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    try {
                        pieces.add(new URL(source, line));
                    } catch (IOException e) {
                        throw new Failure(OPT_FAIL, "bad piece: " + line);
                    }
                }
            }
            OutputStream out = openDest(fromIndex > 0);
            try {
                for (int i = fromIndex; i < pieces.size() && !cancelled; i++) {
                    copy(pieces.get(i), out, false);
                    if (!cancelled) {
                        report(INFO, INDEX, url, "index", i + 1);
                        progress((i + 1) * 100 / pieces.size());
                    }
                }
            } finally {
                close(out);
            }
        }

        private void copy(URL source, OutputStream out, boolean byBytes) throws Failure {
            InputStream in;
            long total;
            try {
                URLConnection c = source.openConnection();
                connection = c;
                if (c instanceof HttpURLConnection && ((HttpURLConnection) c).getResponseCode() >= 400) {
                    throw new Failure(SOURCE_OPEN_FAIL, "HTTP " + ((HttpURLConnection) c).getResponseCode() + " for " + source);
                }
                in = c.getInputStream();
                total = c.getContentLengthLong();
            } catch (IOException e) {
                throw new Failure(SOURCE_OPEN_FAIL, "cannot open " + source + ": " + e.getMessage());
            }
            long done = 0;
            byte[] buf = new byte[8192];
            try {
                while (!cancelled) {
                    waitWhilePaused();
                    int n;
                    try {
                        n = in.read(buf);
                    } catch (IOException e) {
                        if (cancelled) {
                            return;
                        }
                        throw new Failure(TRANSFER_FAIL, "transfer broke: " + e.getMessage());
                    }
                    if (n < 0) {
                        break;
                    }
                    write(out, buf, n);
                    done += n;
                    if (byBytes && total > 0) {
                        progress((int) (done * 100 / total));
                    }
                }
            } finally {
                close(in);
            }
            if (!cancelled && total >= 0 && done != total) {
                throw new Failure(URL_SIZE, "got " + done + " of " + total + " bytes");
            }
        }

        private void progress(int p) {
            if (p != lastProgress) {
                lastProgress = p;
                report(PROGRESS, p, url, "progress", p);
            }
        }

        private synchronized void waitWhilePaused() {
            while (paused && !cancelled) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private OutputStream openDest(boolean append) throws Failure {
            if (path == null) {
                throw new Failure(DEST_OPEN_FAIL, "no save path");
            }
            return open(new File(path), append);
        }

        private OutputStream open(File file, boolean append) throws Failure {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try {
                return new FileOutputStream(file, append);
            } catch (IOException e) {
                throw new Failure(DEST_OPEN_FAIL, "cannot write " + file + ": " + e.getMessage());
            }
        }

        private void write(OutputStream out, byte[] buf, int n) throws Failure {
            try {
                out.write(buf, 0, n);
            } catch (IOException e) {
                throw new Failure(DISK_FULL, "cannot save: " + e.getMessage());
            }
        }

        private void close(java.io.Closeable c) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to save
            }
        }
    }
}
