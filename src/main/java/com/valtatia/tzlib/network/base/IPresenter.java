/*
 * Presenter contract typed by its view, adding attach and detach to the callback it extends.
 */
package com.valtatia.tzlib.network.base;

/**
 * Presenter 与视图的绑定: attachView 之后到 detachView 之前可以访问视图
 */
public interface IPresenter<V extends BaseView> extends ActivityResultCallback<V> {

    void attachView(V view);

    void detachView();
}
