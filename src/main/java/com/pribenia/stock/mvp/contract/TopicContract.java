package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;

import java.util.List;

/**
 * Contract for the topic list.
 */
public interface TopicContract {

    interface View2 extends BaseView {

        void showTopics(List<TopicHideBean> coursewares);
    }

    interface Presenter {

        /**
         * Topics are loaded for one systemId and delivered as TopicHideBean items.
         */
        void loadTopics(int systemId);
    }
}
