/*
 * Starts the launcher activity with a MAIN/LAUNCHER intent, then checks that it started
 * MainActivity and is finishing.
 */
package com.pribenia.stock.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pribenia.stock.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the tab host and closes itself. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void opensMainActivityAndFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Lets work queued on the main looper run before the checks read the next started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), Screens.next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
