/*
 * Binds a BlankContract view to BasePresenter and adds no request methods of its own.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.BlankContract;

public class SubjectPresenter extends BasePresenter<BlankContract.View> implements BlankContract.Presenter {

    public SubjectPresenter(BlankContract.View view) {
        super(view);
    }
}
