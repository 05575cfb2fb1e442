/*
 * A small centred dialog that shows an icon and one line of text, handed out as one shared
 * instance. getInstance creates it lazily, and showDialog shows it. onCreateDialog then builds the
 * window and binds iv and tv to its layout, so showImage and setMessage can fill them. onDestroy
 * releases that binding, and the next onCreateDialog binds again.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.pribenia.stock.R;
import com.pribenia.stock.util.DisplayUtil;

public class VoiceBrightFragment extends DialogFragment {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv)
    TextView tv;

    /**
     * One fragment object is shared by every caller of getInstance and reused across shows.
     */
    private static VoiceBrightFragment instance = null;

    public static VoiceBrightFragment getInstance() {
        if (instance == null) {
            synchronized (VoiceBrightFragment.class) {
                if (instance == null) {
                    instance = new VoiceBrightFragment();
                }
            }
        }
        return instance;
    }

    private Unbinder dialogUnbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_voice_bright, null);
        // Binding happens here rather than in onCreateView because the layout is inflated directly
        // into the Dialog.
        dialogUnbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        // Taps outside the window do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window is centred with a fixed size of 110 by 50 dp, so the icon and message must
        // fit inside it.
        lp.gravity = Gravity.CENTER;
        // 窗口宽度
        lp.width = DisplayUtil.dpToPx(getActivity(), 110);
        // 窗口高度
        lp.height = DisplayUtil.dpToPx(getActivity(), 50);
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogUnbinder.unbind();
        dialogUnbinder = null;
    }

    /**
     * Needs iv to be bound, which happens only in onCreateDialog; show commits a fragment
     * transaction that runs later, so the views may still be null right after showDialog returns.
     */
    public void showImage(int resId) {
        // 设置图片
        Glide.with(getActivity()).load(resId).into(iv);
    }

    public void setMessage(String message) {
        tv.setText(message);
    }

    /**
     * The tag is the current time in milliseconds, so shows made in different milliseconds get
     * different tags.
     */
    public void showDialog(FragmentManager fm) {
        // 主动调用DialogFragment的方法
        super.show(fm, System.currentTimeMillis() + "");
    }

    Unbinder unbinder;// 负责解绑

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();// 解绑
        }
    }
}
