package com.pribenia.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribenia.stock.mvp.view.fragment.PopupFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

/** Starts screens as their callers do (extras in the "data" Bundle) and follows where they go. */
public final class Screens {

    /** Starts the activity with the given key, value pairs in its "data" Bundle. */
    public static <A extends Activity> A start(Class<A> screen, Object... extras) {
        Bundle data = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                data.putInt((String) extras[i], (Integer) value);
            } else if (value instanceof Boolean) {
                data.putBoolean((String) extras[i], (Boolean) value);
            } else {
                data.putSerializable((String) extras[i], (Serializable) value);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    public static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The "data" Bundle of a started activity's intent. */
    public static Bundle data(Intent intent) {
        return intent.getBundleExtra("data");
    }

    /** The WeChat popup a tap just opened: on the given activity, shown once the server's id is in; then closed. */
    public static void closePopup(Activity on) {
        PopupFragment popup = PopupFragment.getInstance();
        TestServer.await(() -> popup.getDialog() != null && "stock_helper_2026".equals(
                ((TextView) popup.getDialog().findViewById(R.id.tv_weixin)).getText().toString()));
        assertTrue(popup.getActivity() == on);
        popup.dismiss();
        TestServer.await(() -> !popup.isAdded());
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
