/*
 * Binds a PlaceholderContract view to BasePresenter without adding any loading methods of its own.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.PlaceholderContract;

public class CoursePresenter extends BasePresenter<PlaceholderContract.View> implements PlaceholderContract.Presenter {

    public CoursePresenter(PlaceholderContract.View view) {
        super(view);
    }
}
