/*
 * Adapts ResultObserver to plain string results. Each callback is forwarded unchanged: failures to
 * onError, values to onSuccess and the finish to onComplete.
 */
package com.pribenia.stock.mvp.model.api.observer;

import com.pribenia.stock.base.ResultObserver;

public abstract class StringObserver extends ResultObserver<String> {


    @Override
    public void onFailure(Throwable e) {
        onError(e);
    }

    @Override
    public void handleNext(String value) {
        onSuccess(value);
    }

    @Override
    public void onFinish() {
        onComplete();

    }


    public abstract void onSuccess(String model);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onComplete();
}
