package com.pribenia.stock.mvp.model.api.observer;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.base.ResultObserver;
import com.pribenia.stock.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Writes the response body to filePath and reports progress through the abstract callbacks below.
 */
public abstract class DownloadCallback<V extends BaseView> extends ResultObserver<ResponseBody> {
    private String filePath;

    public DownloadCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Throwable e) {
        onDownloadFailed(e);
    }

    @Override
    public void handleNext(ResponseBody body) {
        // A null body writes nothing and fires none of the download callbacks.
        if (body != null) {
            writeBody(body);
        }
    }

    private void writeBody(ResponseBody body) {
        InputStream is = body.byteStream();
        FileOutputStream fos = null;
        byte[] buffer = new byte[1024];
        int current = 0; //当前大小
        int len = 0; //本次读取的长度
        File file;
        try {
            file = new File(filePath);
            // Any existing file at filePath is replaced, not appended to.
            if (file.exists()) file.delete();
            file.createNewFile();

            //根据内容长度，判断是否已经完整加载
            //可能服务器无法传递过来，这种情况需要特殊处理
            long contentLength = body.contentLength();

            fos = new FileOutputStream(file);
            while (true) {
                if ((len = is.read(buffer, 0, buffer.length)) == -1) {
                    // Of unknown length, the body is whole once the stream ends.
                    if (contentLength == -1) {
                        onFileDownloaded(file);
                    }
                    break;
                }
                // The first chunk read starts the download, once.
                if (contentLength != 0 && current == 0) {
                    onDownloadStarted();
                }
                current += len;
                fos.write(buffer, 0, len);
                // Called after each chunk is written, with the reported length and the running
                // byte count.
                onProgress(contentLength, current);

                // With a known length, completion is signalled when current equals it.
                // contentLength is -1 when the length is unknown (signalled at the stream's end).
                if (contentLength != 0 && contentLength == current) {

                    onFileDownloaded(file);
                }
            }
        } catch (IOException ioe) {
            // I/O errors go to onDownloadFailed, and both streams are still closed in the finally
            // block.
            Logger.logError(tag + "  文件下载失败");
            onDownloadFailed(ioe);
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFinish() {
        onDownloadFinished();
    }

    /**
     * 下载过程中的进度
     *
     * @param total        文件总长度
     * @param current      当前下载长度
     */
    public abstract void onProgress(long total, long current);

    /**
     * 文件下载完成
     *
     * @param file 下载文件
     */
    public abstract void onFileDownloaded(File file);

    /**
     * 下载完成
     */
    public abstract void onDownloadFinished();

    /**
     * 下载失败
     *
     * @param e 异常信息
     */
    public abstract void onDownloadFailed(Throwable e);

    /**
     * 下载真开始
     */
    public abstract void onDownloadStarted();
}
