/*
 * Serializable base for API response entities, defining the success (200) and error (400) codes.
 */
package com.pribenia.stock.base;

import java.io.Serializable;

/**
 * 接口信息实体
 */
public class BaseModel<T> implements Serializable {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ERROR = 400;

}
