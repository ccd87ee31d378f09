/*
 * Permission action that reports a fixed error text to the record view's listener, fetched when
 * the action runs; with no listener set nothing happens, and the permission list is not used.
 */
package com.dalrario.xnbs.widget.record.view;

import com.dalrario.xnbs.widget.record.RecordListener;
import com.yanzhenjie.permission.Action;

import java.util.List;

final class PermissionErrorNotifier implements Action<List<String>> {
    final RecordView view;

    PermissionErrorNotifier(final RecordView view) {
        this.view = view;
    }

    @Override
    public final void onAction(final List<String> list) {
        final RecordListener recordListener = view.getListener();
        if (recordListener != null) {
            recordListener.onError("获取权限失败");
        }
    }

}
