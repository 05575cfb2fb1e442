package com.pribenia.stock.base;

import io.reactivex.observers.DisposableObserver;

/**
 * Forwards each stream event to a hook: onNext to handleNext (by default on to onSuccess), onError to onFailure, onComplete to
 * onFinish. onFinish does not follow a failure.
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> {
    protected final String tag = getClass().getSimpleName();

    @Override
    public void onNext(T t) {
        handleNext(t);
    }

    public void handleNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public abstract void onFinish();

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable t);

}
