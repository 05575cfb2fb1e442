/*
 * Checks how DownloadError codes map to message text, and DownloadFileHelper's save path,
 * free-space checks and record removal. The space checks feed Robolectric's ShadowStatFs figures
 * for the data directory. The removal check creates files named the way the helper names them.
 */
package com.aliyun.vodplayer.core.download;

import android.content.Context;
import android.os.Environment;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.DownloaderConfig;
import com.aliyun.vodplayer.media.MediaSourceList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** DownloadError codes to message text, and DownloadFileHelper's path, space and record rules. */
@RunWith(RobolectricTestRunner.class)
public class DownloadErrorTest {

    /**
     * Serves as the download directory and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void codesMapToTheirMessages() {
        Set<String> texts = new HashSet<>();
        // Codes 100 to 109 each come back unchanged and give ten distinct messages.
        for (int code = 100; code <= 109; code++) {
            assertEquals(code, DownloadError.fromCode(code).getCode());
            texts.add(DownloadError.fromCode(code).getMessage(ctx));
        }
        assertEquals(10, texts.size());
        assertEquals("There is not enough storage space", DownloadError.fromCode(104).getMessage(ctx));
        assertEquals("The download was stopped", DownloadError.STOPPED.getMessage(ctx));
        // Codes outside 100 to 109, such as 0 and 110, fall back to UNKNOWN_ERROR.
        assertSame(DownloadError.UNKNOWN_ERROR, DownloadError.fromCode(0));
        assertSame(DownloadError.UNKNOWN_ERROR, DownloadError.fromCode(110));
        // With no context there is no message.
        assertNull(DownloadError.DISK_FULL.getMessage(null));
    }

    @Test
    public void savePathSpaceChecksAndRecordRemoval() throws Exception {
        String dir = tmp.getRoot().getPath();
        // The config is fetched per context and keeps this directory for the helper calls below.
        DownloaderConfig.getInstance(ctx).setDownloadDir(dir);
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid("v9");
        info.setQuality("HD");
        info.setFormat("m3u8");
        // The name is vid, quality and format joined by underscores, with .mp4 appended even for
        // the m3u8 format.
        assertEquals(dir + "/v9_HD_m3u8.mp4", DownloadFileHelper.getDownloadFilePath(info, ctx));

        // 100 MB at 40 %: 61440 KB still to come, and 102400 KB must stay free
        info.setSize(100L * 1024 * 1024);
        info.setProgress(40);
        // DownloadTask.create needs a provider set; this one returns an empty source list.
        DownloaderConfig.getInstance(ctx).setSourceListProvider((vid, q, f, t, e) -> new MediaSourceList());
        DownloadTask task = DownloadTask.create(info, ctx);
        String data = Environment.getDataDirectory().getAbsolutePath();
        ShadowStatFs.registerStats(data, 200000, 40960, 40960);   // blocks of 4 KB: 163840 KB
        // 163840 KB free equals the 163840 KB needed, which still counts as not enough; one more
        // block, 163844 KB, is enough.
        assertTrue(DownloadFileHelper.isSpaceNotEnough(ctx, task));
        ShadowStatFs.registerStats(data, 200000, 40961, 40961);
        assertFalse(DownloadFileHelper.isSpaceNotEnough(ctx, task));
        ShadowStatFs.registerStats(data, 200000, 127999, 127999); // just under 500 MB
        // 127999 blocks of 4 KB make 511996 KB, under the 512000 KB line; 128000 blocks reach it
        // exactly and are not low.
        assertTrue(DownloadFileHelper.isStorageLow(ctx));
        ShadowStatFs.registerStats(data, 200000, 128000, 128000);
        assertFalse(DownloadFileHelper.isStorageLow(ctx));
        ShadowStatFs.registerStats(data, 200000, 0, 0);            // unknown free space
        // Zero free blocks makes neither check report a shortage.
        assertFalse(DownloadFileHelper.isStorageLow(ctx));
        assertFalse(DownloadFileHelper.isSpaceNotEnough(ctx, task));

        // Two files for this item and one for another format of the same vid and quality.
        File saved = new File(dir, "v9_HD_m3u8.mp4"), playlist = new File(dir, "v9_HD_m3u8.m3u8"),
                other = new File(dir, "v9_HD_mp4.mp4");
        assertTrue(saved.createNewFile() && playlist.createNewFile() && other.createNewFile());
        // Only the item's .mp4 and .m3u8 files go; the other format's file stays.
        DownloadFileHelper.removeDownloadRecord(info, ctx);
        assertFalse(saved.exists() || playlist.exists());
        assertTrue(other.exists());
    }
}
