/*
 * Response wrapper whose data is a single entity of type T.
 */
package com.pribenia.stock.base;

/**
 * 单个对象的接口数据：data 为一个实体
 */
public class BaseBean<T> extends BaseModel<T> {

    private T data;

    public T getData() {
        return data;
    }
}
