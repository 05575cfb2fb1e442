package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;

import java.util.List;

/**
 * Contract for the topic list.
 */
public interface TopicContract {

    interface View extends BaseView {

        void showTopics(List<TopicHideBean> topicBeans);
    }

    interface Presenter {

        /**
         * Topics are loaded one page at a time and delivered as TopicHideBean items.
         */
        void loadTopics(int page);
    }
}
