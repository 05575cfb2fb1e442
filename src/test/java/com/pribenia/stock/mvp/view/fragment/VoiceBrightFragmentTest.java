package com.pribenia.stock.mvp.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.pribenia.stock.R;
import com.pribenia.stock.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice/brightness dialog shows its icon and text once a screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBrightFragmentTest {

    @Test
    public void showsItsIconAndTextWhenHosted() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        VoiceBrightFragment fragment = VoiceBrightFragment.getInstance();
        fragment.showDialog(host.getSupportFragmentManager());
        host.getSupportFragmentManager().executePendingTransactions();

        fragment.showImage(R.mipmap.img_voice);
        fragment.setMessage("60");
        TestServer.await(() -> fragment.iv.getDrawable() != null);
        assertEquals("60", fragment.tv.getText().toString());
        assertTrue(fragment.getDialog().isShowing());
    }
}
