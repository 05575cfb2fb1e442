/*
 * Adapts ResultObserver to BaseModel results by turning stream errors into short messages for
 * onFailure(String). Values go to onSuccess, and the finish goes to onComplete, so subclasses only
 * handle strings and models.
 */
package com.pribenia.stock.mvp.model.api.observer;

import com.google.gson.JsonParseException;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.ResultObserver;
import com.pribenia.stock.util.Logger;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ModelObserver<T> extends ResultObserver<BaseModel<T>> {


    @Override
    public void onFailure(Throwable e) {
        Logger.logError(" eee = " + e.getMessage() + ",ee = " + e.getLocalizedMessage());
        // HttpException and InterruptedException map to the same text, and connection and host
        // errors share another.
        if (e instanceof HttpException) {
            onFailure("连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onFailure("连接出错");
        } else if (e instanceof InterruptedException) {
            onFailure("连接超时");
        } else if(e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException){
            onFailure("解析出错");
        } else {
            if(e != null){
                // Any other exception is passed on as its class name and message.
                onFailure(e.toString());
            }else{
                onFailure("未知错误");
            }
        }
    }

    @Override
    public void handleNext(BaseModel<T> value) {
        // An exception thrown inside onSuccess is caught and reported through onFailure(String),
        // so it does not reach the stream's own error path.
        try {
            onSuccess(value);
        }catch (Exception e) {
            e.printStackTrace();
            onFailure(e.toString());
        }
    }

    @Override
    public void onFinish() {
        onComplete();
    }


    public abstract void onFailure(String error);

    public abstract void onSuccess(BaseModel<T> model);

    @Override
    public abstract void onComplete();

}
