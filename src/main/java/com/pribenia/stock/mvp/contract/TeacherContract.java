package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;

import java.util.List;

/**
 * Contract for the teacher list.
 */
public interface TeacherContract {

    interface View extends BaseView {

        void showTeachers(List<TeacherViewBean> teachers);
    }

    interface Presenter {

        /**
         * Takes the page to load; the result is delivered as a list.
         */
        void loadTeachers(int page);
    }
}
