/*
 * Shows a feed of real-time market messages in a pull-to-refresh list, grouped under day headers,
 * and turns any message into a shareable image. The presenter delivers pages to showRealTime,
 * which appends them to beanList, inserts headers for days not yet headed and records the last
 * row's create time in lastCreateTime. onLoadMore sends that time back as the cursor, while
 * onRefresh empties the list and resets the cursor to 0 before asking again. Tapping a row's share
 * icon or label renders that row through createShareImage, which saves a PNG to external storage
 * and hands the bitmap to the share dialog.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.RealTimeContract;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.mvp.presenter.RealTimePresenter;
import com.pribenia.stock.mvp.view.adapter.RealTimeAdapter;
import com.pribenia.stock.util.AppUtils;
import com.pribenia.stock.util.BitmapUtil;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealTimeFragment extends BaseMVPFragment implements RealTimeContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rRealTime;

    private RealTimeAdapter adapter;
    /**
     * Passed to the adapter in initData and changed in place, with notifyDataSetChanged after each
     * change; click positions index straight into it, so header rows count as positions too.
     */
    private List<RealTimeBean> beanList = new ArrayList<>();
    /**
     * Create time, in seconds, of the last row shown; it stays 0 until a non-empty page arrives
     * and goes back to 0 on every refresh.
     */
    private long lastCreateTime;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RealTimePresenter newPresenter() {
        return new RealTimePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_real_time;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setupRefreshLayout(refreshLayout);
        // Both gestures are on, and bindEvents routes them to onRefresh and onLoadMore through
        // this fragment as the listener.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        super.initData();

        adapter = new RealTimeAdapter(beanList);
        rRealTime.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rRealTime.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // On the first load lastCreateTime is still 0, so the request carries no cursor.
        super.loadData();
        ((RealTimePresenter) presenter).loadRealTime(0, lastCreateTime);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as the index into beanList, so the row
                // here is the one the user tapped, headers included.
                RealTimeBean bean = beanList.get(position);
                // create_time is in seconds, so it is multiplied by 1000L to get the milliseconds
                // Date expects; the long literal keeps the product out of int range.
                String date = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(bean.getCreate_time() * 1000L));
                // The icon and the label both lead to the same share; taps on any other child view
                // fall through and do nothing.
                switch (view.getId()){
                    case R.id.iv_share:
                    case R.id.tv_share:
                        // The image is drawn and written to storage on the click's own thread,
                        // before the dialog opens.
                        Bitmap bitmap = createShareImage(getActivity(), "股票涨中宝实时行情播报", date, bean.getContent(), R.mipmap.share_img, "share.png");
                        // Only a finished or failed share shows a toast; start and cancel are
                        // ignored.
                        showShareDialog(getActivity(), bitmap, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.showToast(getActivity(), "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils.showToast(getActivity(), "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * 根据内容生成要分享的Bitmap并保存到本地，展示的内容包括标题、日期、正文文字和图片
     */
    public Bitmap createShareImage(Context context, String title, String date, String content, int iconId, String imageName) {
        // The same Paint serves both the white box and the icon drawn below.
        Paint paint = new Paint();
        // The bitmap starts at full screen size as an upper bound and is trimmed to the content
        // height near the end.
        Bitmap bitmap = BitmapUtil.createBitmap(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context), Bitmap.Config.ARGB_8888);
        // create a canvas to draw bitmaps and so on
        Canvas canvas = new Canvas(bitmap);
        // set background color with argb value
        canvas.drawColor(Color.parseColor("#FFF3EEEE"));

        // draw 'title' text
        BitmapUtil.drawCenteredText(title, Color.RED, 60, 0, DisplayUtil.dpToPx(context, 10), bitmap.getWidth(), canvas);
        // draw 'date' text
        BitmapUtil.drawCenteredText(date, Color.BLACK, 40, 0, DisplayUtil.dpToPx(context, 40), bitmap.getWidth(), canvas);

        // With x at 100 and 200 px taken off the width, the text keeps 100 px on each side; on a
        // 1080 px wide screen it wraps at 880 px.
        int textWidth = bitmap.getWidth() - 200;
        // This first pass passes 0 where the later pass passes Color.BLACK; only its returned
        // height, finalHeight, is used, to size the white box and place everything below it.
        float finalHeight = BitmapUtil.drawText(content, 0, 50, 100, DisplayUtil.dpToPx(context, 80), Layout.Alignment.ALIGN_NORMAL, textWidth, canvas);

        // draw 'rect' white
        RectF rect = new RectF();
        rect.left = DisplayUtil.dpToPx(context, 20);
        rect.top = DisplayUtil.dpToPx(context, 80);
        rect.right = bitmap.getWidth() - DisplayUtil.dpToPx(context, 20);
        // The box runs from 80dp down to 5dp past the measured text, so the text drawn at 85dp
        // fits inside it; it is filled before that text so the text stays on top.
        rect.bottom = rect.top + finalHeight + DisplayUtil.dpToPx(context, 5);
        BitmapUtil.fillRect(rect, canvas, paint, Color.WHITE);
        // draw 'content' text
        BitmapUtil.drawText(content, Color.BLACK, 50, 100, DisplayUtil.dpToPx(context, 85), Layout.Alignment.ALIGN_NORMAL, textWidth, canvas);

        // draw primary bitmap
        int marginLeftRight = DisplayUtil.dpToPx(context, 20);
        // The icon sits in a 70dp band from 90dp + finalHeight to 160dp + finalHeight, 5dp below
        // the white box's bottom at 85dp + finalHeight, with 20dp margins left and right.
        float rectTop = DisplayUtil.dpToPx(context, 90) + finalHeight;
        int rectRight = bitmap.getWidth() - marginLeftRight;
        float rectBottom = DisplayUtil.dpToPx(context, 160) + finalHeight;
        Bitmap primaryBmp = BitmapFactory.decodeResource(context.getResources(), iconId);
        // The bitmap is then cut to 190dp + finalHeight, 30dp below the icon. For example, if
        // 190dp is 570 px and the text measures 300 px, the result is 870 px tall.
        // Bitmap.setHeight only reconfigures within the existing allocation, so that height must
        // fit within the screen height allocated above.
        BitmapUtil.drawBitmapRect(marginLeftRight, rectTop, rectRight, rectBottom, primaryBmp, canvas, paint);
        // resize height of bitmap to fit the drawn content
        bitmap.setHeight((int) (DisplayUtil.dpToPx(context, 190) + finalHeight));
        canvas.save();
        canvas.restore();

        // determine file path to save image
        String shareDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "Android" + File.separator + "data" +
                File.separator + AppUtils.getAppPackageName(context) + File.separator + "image" + File.separator;
        File shareDirectory = new File(shareDirectoryPath);
        // mkdirs creates any missing parent directories of the app's image folder under external
        // storage.
        if (!shareDirectory.exists()) {
            // make directories
            shareDirectory.mkdirs();
        }
        // The name is fixed by the caller, so each share replaces the previous image at the same
        // path.
        File imageFile = new File(shareDirectoryPath + imageName);
        if (imageFile.exists())
            // delete older file
            imageFile.delete();
        // initiate file output stream to save the bitmap to a file stream of '.png'
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(shareDirectoryPath + imageName);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 50.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
            Toast.makeText(context, "图片保存在：" + shareDirectoryPath + imageName, Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            // A path that cannot be opened becomes an unchecked exception that reaches the click
            // handler, and no image is shared.
            throw new RuntimeException("图片保存有问题");
        } finally {
            // close file stream
            if (fos != null) {
                try {
                    // Runs in finally so the stream is closed whether or not writing succeeded; a
                    // failure to close is also rethrown unchecked.
                    fos.close();
                } catch (IOException e) {
                    throw new RuntimeException();
                }
            }
        }

        // The bitmap already has its trimmed height, and this same object goes to the share
        // dialog.
        return bitmap;
    }

    /**
     * 渲染实时行情数据
     */
    @Override
    public void showRealTime(List<RealTimeBean> list) {
        // The refresh or load-more indicator is stopped first, including when the page is empty.
        finishRefreshLoad(refreshLayout);
        // sortByCreateTime hands back the same list object, so rows are appended in the order the
        // presenter delivered them.
        beanList.addAll(sortByCreateTime(list));
        // 加入分隔头
        insertDateHeaders(beanList);
        // The last row becomes the cursor for load-more; a refresh that brings no rows keeps 0.
        if (beanList.size() > 0)
            lastCreateTime = beanList.get(beanList.size() - 1).getCreate_time();
        // A full redraw is used because headers may have been inserted anywhere in the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns its argument, so callers get the very list they passed in.
     */
    private List<RealTimeBean> sortByCreateTime(List<RealTimeBean> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                RealTimeBean bean1 = list.get(i);
                RealTimeBean bean2 = list.get(j);

                long time1 = bean1.getCreate_time();
                long time2 = bean2.getCreate_time();

                // the create times are only compared, the order of the list is left unchanged
                int compare = Long.compare(time1, time2);
            }
        }
        return list;
    }

    /**
     * 添加日期分隔头
     */
    private void insertDateHeaders(List<RealTimeBean> list) {
        // Every page rescans the whole list, old rows included, and reads size() again on each
        // pass because insertions make the list grow. Inserting at i moves the current row to i+1;
        // the next pass sees that row again, finds its header and adds nothing. For example, A and
        // B from one day and C from the next become header, A, B, header, C.
        for (int i = 0; i < list.size(); i++) {
            long time = list.get(i).getCreate_time() * 1000L;
            // Rows with a create time of 0 or less get no header.
            if (time > 0) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
                boolean isExist = false;
                // Any row whose content equals the formatted day counts as its header, so a day
                // already headed from an earlier page is not headed twice.
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getContent().equals(date)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    RealTimeBean dateHeader = new RealTimeBean();
                    dateHeader.setContent(date);
                    dateHeader.setItemType(RealTimeAdapter.TYPE_DATE);
                    // The header goes just before the first row of its day.
                    list.add(i, dateHeader);
                }
            }
        }
    }

    /**
     * 加载更多，从最后一条的时间继续加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ((RealTimePresenter) presenter).loadRealTime(0, lastCreateTime);
    }

    /**
     * 清空数据后从头重新加载
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is cleared and the cursor reset before the request, so the reply fills an empty
        // list and lastCreateTime is recomputed from it; a kept cursor would make a refresh
        // continue from the old last row.
        beanList.clear();
        lastCreateTime = 0;
        ((RealTimePresenter) presenter).loadRealTime(0, lastCreateTime);
    }
}
