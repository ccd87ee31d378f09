/*
 * Stand-in for Tiny's FileBatchCallback (not served by any registry): gets the compressed files'
 * paths, in the order of the sources, on the main thread.
 */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile, Throwable t);
}
