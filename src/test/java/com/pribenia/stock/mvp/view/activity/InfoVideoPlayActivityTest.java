/*
 * Starts the info video page with seven extras through the Screens helper, passing each key
 * followed by its value. It then checks by reflection that each value landed in the activity field
 * of the matching name. The container view must exist, so the layout was inflated. The screenshot
 * is taken last, after the extras have been read.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pribenia.stock.R;
import com.pribenia.stock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The info video page opens with its seven extras and reads each into its field. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoVideoPlayActivityTest {

    @Test
    public void readsItsSevenExtras() throws Exception {
        InfoVideoPlayActivity activity = Screens.start(InfoVideoPlayActivity.class,
                InfoVideoPlayActivity.KEY_ID, 3150, InfoVideoPlayActivity.KEY_CID, 31,
                InfoVideoPlayActivity.KEY_TITLE, "讲堂视频1", InfoVideoPlayActivity.KEY_COVER, "uploads/video/v31_0.jpg",
                InfoVideoPlayActivity.KEY_CONTENT, "讲堂内容", InfoVideoPlayActivity.KEY_OPENPWD, 1,
                InfoVideoPlayActivity.KEY_RELEASE_URL, "https://m.stockserver.example/video/3150.html");
        assertNotNull(activity.findViewById(R.id.container));
        Object[] expected = {"id", 3150, "cid", 31, "title", "讲堂视频1", "cover", "uploads/video/v31_0.jpg",
                "content", "讲堂内容", "openPwd", 1, "releaseUrl", "https://m.stockserver.example/video/3150.html"};
        // The loop steps two at a time because expected holds name-then-value pairs, and each name
        // also serves as the assertion message. For example, i = 4 compares the field named title
        // with the string that follows it.
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals((String) expected[i], expected[i + 1], ReflectionHelpers.getField(activity, (String) expected[i]));
        }
        Screens.screenshot(activity, "info_video_play");
    }
}
