package com.dalrario.xnbs.widget.record;

/**
 * Recording results: path and ossUrl on success, msg on failure.
 */
public interface RecordListener {

    void onSuccess(String path, String ossUrl);

    void onError(String msg);

}
