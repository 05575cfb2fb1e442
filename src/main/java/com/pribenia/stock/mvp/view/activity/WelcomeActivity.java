/*
 * Opens MainActivity and closes itself with the exit animation through a Runnable posted with zero
 * delay during getLayoutId, so it runs on a later turn of that thread's looper, after layout setup
 * returns. onDestroy removes the callback if it is still pending.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Handler;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    private Handler handler;

    @Override
    protected int getLayoutId() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateTo(MainActivity.class);
                exitWithAnim();
            }
        }, 0);
        return R.layout.activity_welcome;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
