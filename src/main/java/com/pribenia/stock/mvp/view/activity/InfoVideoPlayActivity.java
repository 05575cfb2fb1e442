/*
 * Reads the details of one video from extras before the content view is set: an id, a category id,
 * a title, a cover, content, an int under the open-password key and a release url. It then shows
 * the activity_info_video_play layout with a SubjectPresenter. The class is marked deprecated.
 */
package com.pribenia.stock.mvp.view.activity;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.BlankContract;
import com.pribenia.stock.mvp.presenter.SubjectPresenter;

/**
 * 视频播放
 */
@Deprecated
public class InfoVideoPlayActivity extends BaseMVPActivity implements BlankContract.View {
    /**
     * Extra keys. Callers put int values under KEY_ID, KEY_CID and KEY_OPENPWD and strings under
     * the others, matching the getIntData and getStringData calls in initBeforeContent.
     */
    public static final String KEY_ID = "key_id";
    public static final String KEY_CID = "key_cid";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_COVER = "key_cover";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_OPENPWD = "key_openpwd";
    public static final String KEY_RELEASE_URL = "key_release_url";
    private int id;
    private int cid;
    private String title;
    private String cover;
    private String content;
    private int openPwd;
    private String releaseUrl;

    /**
     * Delegates to newPresenter, so a subclass can supply another presenter by overriding that
     * one method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initBeforeContent() {
        super.initBeforeContent();
        id = getIntData(KEY_ID);
        cid = getIntData(KEY_CID);
        title = getStringData(KEY_TITLE);
        cover = getStringData(KEY_COVER);
        content = getStringData(KEY_CONTENT);
        openPwd = getIntData(KEY_OPENPWD);
        releaseUrl = getStringData(KEY_RELEASE_URL);
    }

    /**
     * Passes this activity, which implements BlankContract.View, to a new SubjectPresenter.
     */
    protected SubjectPresenter newPresenter() {
        return new SubjectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_video_play;
    }


}
