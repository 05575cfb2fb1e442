package com.pribenia.stock.base;

import com.pribenia.stock.mvp.model.api.ApiManager;
import com.pribenia.stock.mvp.model.api.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter基类
 * detachView时取消所有订阅并解除视图绑定
 */
public abstract class BasePresenter<V extends BaseView> {

    protected final String tag = getClass().getSimpleName();

    /**
     * 关联视图
     */
    protected V view;

    /**
     * 订阅管理类
     */
    private CompositeDisposable disposables;

    /**
     * 接口对象
     */
    protected ApiService apiService;

    /**
     * The view is attached at construction, and apiService comes from the shared ApiManager instance.
     */
    public BasePresenter(V view) {
        apiService = ApiManager.getInstance().getApiService();
        attachView(view);
    }

    /**
     * 绑定视图
     *
     * @param view : V 视图对象
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 取消订阅并解除视图绑定
     */
    public void detachView() {
        // Subscriptions are cancelled before the view is cleared. Results that arrive afterwards
        // should check isViewDetached.
        unsubscribeAll();
        view = null;
    }

    /**
     * 获取view对象
     *
     * @return : V
     */
    public V getView() {
        return view;
    }

    /**
     * 判断视图是否已解除绑定
     *
     * @return : boolean
     */
    public boolean isViewDetached() {
        return view == null;
    }

    /**
     * 添加订阅
     *
     * @param observer : ResultObserver
     */
    public void addSubscription(Observable<?> t, ResultObserver observer) {
        // Created on first use, so a presenter that never subscribes holds none, and again after
        // unsubscribeAll.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                t.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observer));
    }

    /**
     * 取消所有订阅
     */
    public void unsubscribeAll() {
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
            disposables = null;
        }
    }
}
