/*
 * Shows a centred, untitled dialog that fetches a weixin id and copies it to the clipboard.
 * getInstance hands out one shared instance, and showDialog shows it. onCreate starts the request
 * and gets the clipboard service. onCreateDialog inflates and binds the views. The reply fills the
 * text and copies the id; a failure shows a toast. The add button launches an app by package name
 * and closes the dialog, the close icon only closes it, and onDestroy unbinds the views.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.mvp.model.api.ApiManager;
import com.pribenia.stock.mvp.model.bean.WeixinBean;
import com.pribenia.stock.util.AppUtils;
import com.pribenia.stock.util.SignUtil;
import com.pribenia.stock.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PopupFragment extends DialogFragment{
    private static PopupFragment instance;
    private Unbinder unbinder;
    private ClipboardManager clipboardManager;

    @BindView(R.id.tv_weixin)
    TextView tWeixin;
    @BindView(R.id.btn_add)
    Button bAdd;
    @BindView(R.id.iv_close)
    ImageView iClose;
    @BindView(R.id.tv_copy)
    TextView tCopy;

    /**
     * Returns the same object on every call; the lock is taken only while instance is still null.
     */
    public static PopupFragment getInstance() {
        if(instance == null){
            synchronized (PopupFragment.class){
                if(instance == null){
                    instance = new PopupFragment();
                }
            }

        }
        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //用Dialog实现
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_popup, null);

        // Views are bound here because the dialog's content is inflated by hand rather than
        // returned from onCreateView.
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);

        // Touches outside the dialog are ignored, so only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        //设置软键盘弹起的模式
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams params = window.getAttributes();
        //设置Dialog出现的位置
        params.gravity = Gravity.CENTER;

        return dialog;
    }

    @OnClick({ R.id.btn_add, R.id.iv_close})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_add:
                // Opens the app with this package name through AppUtils, then closes the dialog.
                AppUtils.launchApp(getActivity(),"com.tencent.mm");
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before onCreateDialog binds the views, so the reply may find the
        // views unbound. The callback comes later on the main thread, by which time the next line
        // has set clipboardManager.
        fetchWeixin();
        clipboardManager=(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void fetchWeixin(){
        ApiManager.getInstance().getApiService().getWechat(
                SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_API_KEY"
                ).enqueue(new Callback<BaseBean<WeixinBean>>() {
            @Override
            public void onResponse(Call<BaseBean<WeixinBean>> call, Response<BaseBean<WeixinBean>> response) {
                // An error status (HTTP 500, say) comes without a body: reported as a failure.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Closed before the reply came: onDestroy has unbound the views.
                if (tWeixin == null) {
                    return;
                }
                String weixin=response.body().getData().getWechat();
                tWeixin.setText(weixin);
                tCopy.setText("已复制");
                // Copies the id as plain text labelled "weixin"; the label next to it then says
                // the id was copied.
                ClipData clipData=ClipData.newPlainText("weixin",weixin);
                clipboardManager.setPrimaryClip(clipData);
            }

            @Override
            public void onFailure(Call<BaseBean<WeixinBean>> call, Throwable t) {
                // An HTTP error, a missing body and a network failure all end here with the same
                // toast.
                ToastUtils.show(getActivity(),"请检查您的网络状态，重新获取微信号哦！");
            }
        });
    }

    public void showDialog(FragmentManager manager){
        // The tag is the current time in milliseconds, so each show uses a different tag.
        super.show(manager, System.currentTimeMillis()+"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views, so a reply that arrives later finds tWeixin null and returns.
        unbinder.unbind();
        unbinder=null;
    }
}
