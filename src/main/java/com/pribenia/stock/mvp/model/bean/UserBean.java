/*
 * Empty model type with no fields or methods, holding no data.
 */
package com.pribenia.stock.mvp.model.bean;

public class UserBean {
}
