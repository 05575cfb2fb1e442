/*
 * Loads a page of teacher views for a TeacherContract view. loadTeachers signs a request via the
 * inherited apiService and registers a ModelObserver with addSubscription. On success it passes
 * the BaseList data to showTeachers.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.TeacherContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter {
    public TeacherPresenter(TeacherContract.View view) {
        super(view);
    }

    /**
     * getTeacherViews takes the fixed 7 before page, as getForecastList does in TopicPresenter, so
     * the two values must stay in that order.
     */
    @Override
    public void loadTeachers(int page) {
        // page is forwarded as an int without checking; every value ends in showTeachers.
        addSubscription(apiService.getTeacherViews(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", 7, page),
                new ModelObserver<TeacherViewBean>() {
                    @Override
                    public void onSuccess(BaseModel<TeacherViewBean> baseModel) {
                        // The response must be a BaseList for this cast to reach its data.
                        List<TeacherViewBean> teachers = ((BaseList<TeacherViewBean>) baseModel).getData();
                        view.showTeachers(teachers);
                    }

                    @Override
                    public void onFailure(String error) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
