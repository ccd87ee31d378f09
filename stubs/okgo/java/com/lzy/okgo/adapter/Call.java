/*
 * Stand-in for OkGo 3's Call (not served by any registry): one run of a request, on the calling
 * thread.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    /**
     * Answers the server's response (a failed one for 404/5xx or a body the converter rejected);
     * throws when no answer came, e.g. an IOException from the network.
     */
    Response<T> execute() throws Exception;

    void cancel();

    /** A new, unstarted call for the same request. */
    Call<T> clone();
}
