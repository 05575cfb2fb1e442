/*
 * Response wrapper whose data is a list of T, null until filled.
 */
package com.pribenia.stock.base;

import java.util.List;

/**
 * 列表的接口数据：data 为实体列表
 */
public class BaseList<T> extends BaseModel<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
