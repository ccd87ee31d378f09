/*
 * Permission action whose message uses the record layout's context and a fixed text; the
 * permission list passed in is not used.
 */
package com.dalrario.xnbs.widget.record.view;

import android.widget.Toast;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Shows a short toast on failure.
 */
final class PermissionDeniedToast implements Action<List<String>> {
    final QuestionRecordLayout layout;

    PermissionDeniedToast(final QuestionRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAction(final List<String> list) {
        Toast.makeText(layout.getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
    }

}
