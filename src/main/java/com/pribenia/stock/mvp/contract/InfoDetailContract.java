/*
 * Declares a view with separate display calls for normal and video info lists, and a presenter
 * whose normal-info load is paged by type and page while the video-info load takes no arguments.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;

import java.util.List;

public interface InfoDetailContract {

    interface View extends BaseView {

        void showNormalInfo(List<InfoDetailNormalBean> infoDetailNormalBeans);

        void showVideoInfo(List<InfoDetaiVideoBean> infoDetaiVideoBeans);
    }

    interface Presenter {

        /**
         * type is sent as the category id, together with page.
         */
        void loadNormalInfo(int type, int page);

        void loadVideoInfo();
    }
}
