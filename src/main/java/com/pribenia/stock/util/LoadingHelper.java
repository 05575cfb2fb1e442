/*
 * Shows a loading dialog with a spinner and an optional message. One static fragment is shared,
 * and newInstance only replaces its message. The overridden show and dismiss use the fragment
 * manager as an attached test, so show does nothing while the fragment is already attached and
 * dismiss does nothing while it is detached.
 */
package com.pribenia.stock.util;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribenia.stock.R;

/**
 * 加载对话框：全局一个，newInstance返回同一个对象并更新提示文字；
 * 已显示时不重复显示，未显示时dismiss不做任何事
 */
public class LoadingHelper extends DialogFragment {
    private static LoadingHelper instance;
    private String msg;

    public static LoadingHelper newInstance(String msg) {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        // The message is read only when the dialog is built, so changing it while the dialog is up
        // leaves the shown text as it was.
        instance.msg = msg;
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dp2px(getActivity(), 16);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(getActivity()));
        // TextUtils.isEmpty covers both null and empty messages, and either one leaves just the
        // spinner.
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(getActivity());
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            content.addView(text);
        }
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null fragment manager means the fragment is not attached; a second show while it is
        // attached is ignored.
        if (getFragmentManager() == null) {
            super.show(manager, tag);
        }
    }

    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            // Allowing state loss avoids the exception a plain dismiss would throw after the
            // activity has saved its state.
            super.dismissAllowingStateLoss();
        }
    }
}
