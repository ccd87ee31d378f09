/*
 * Permission callback that ignores the permission list it receives and starts the launcher's logo
 * animation through the activity's static helper.
 */
package com.dalrario.xnbs.ui;

import java.util.List;

import com.yanzhenjie.permission.Action;

final class LauncherPermissionAllowed<T> implements Action<List<String>> {
    final LauncherActivity activity;

    LauncherPermissionAllowed(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public final void onAction(List<String> list) {
        LauncherActivity.startLogoAnimation(activity);
    }
}
