/*
 * Stand-in for the SDK's play info (com.aliyun.vodplayer.core.PlayInfoData), which no registry here
 * serves: the streams of a video as the video server lists them, and the key source of its encrypted
 * ones.
 */
package com.aliyun.vodplayer.core;

import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.vod.playinfo.model.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlayInfoData {

    private String keySource;
    private List<StreamInfo> streams;

    /** The streams in the server's order; EncryptionNormal puts the encrypted ones first. */
    public List<StreamInfo> getStreams(IQualityChooser.ChoosePriority priority) {
        List<StreamInfo> list = streams == null ? new ArrayList<StreamInfo>() : new ArrayList<>(streams);
        if (priority == IQualityChooser.ChoosePriority.EncryptionNormal) {
            Collections.sort(list, new Comparator<StreamInfo>() {
                @Override
                public int compare(StreamInfo a, StreamInfo b) {
                    return (a.isEncrypted() ? 0 : 1) - (b.isEncrypted() ? 0 : 1);
                }
            });
        }
        return list;
    }

    public String getKeySource() { return keySource; }

    /** A stream's quality is its definition. */
    public String getQuality(StreamInfo stream) {
        return stream.getDefinition();
    }
}
