package com.dalrario.xnbs.widget.record;

/**
 * Recording results: the uploaded path and the local copy's path on success, msg on failure.
 */
public interface RecordListener {

    void onSuccess(String uploadedPath, String localPath);

    void onError(String msg);

}
