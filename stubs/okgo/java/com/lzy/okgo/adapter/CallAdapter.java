/*
 * Stand-in for OkGo 3's CallAdapter (not served by any registry): turns a Call into what the caller
 * works with, e.g. okrx2's Observable.
 */
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
