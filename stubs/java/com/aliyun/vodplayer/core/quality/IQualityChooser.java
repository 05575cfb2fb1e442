/*
 * Stand-in for the SDK's quality chooser (com.aliyun.vodplayer.core.quality.IQualityChooser), which no
 * registry here serves: only the order in which streams are offered is used.
 */
package com.aliyun.vodplayer.core.quality;

public interface IQualityChooser {

    enum ChoosePriority {
        /** Encrypted streams first, then plain ones. */
        EncryptionNormal
    }
}
