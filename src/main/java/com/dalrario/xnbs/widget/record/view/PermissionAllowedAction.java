/*
 * Permission action that ignores the permission list and runs the stored no-argument Kotlin
 * callback, leaving the caller to decide what follows a grant.
 */
package com.dalrario.xnbs.widget.record.view;

import com.yanzhenjie.permission.Action;

import kotlin.jvm.functions.Function0;

import java.util.List;

final class PermissionAllowedAction implements Action<List<String>> {
    final Function0 callback;

    PermissionAllowedAction(final Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction(final List<String> list) {
        callback.invoke();
    }

}
