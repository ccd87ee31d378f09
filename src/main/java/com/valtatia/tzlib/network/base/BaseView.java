/*
 * Smallest view contract: a view only has to be able to show a short text message.
 */
package com.valtatia.tzlib.network.base;

public interface BaseView {

    void showToast(String content);
}
