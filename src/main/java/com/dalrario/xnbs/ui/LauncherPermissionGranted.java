/*
 * Permission callback that ignores the permission list it is given and starts the launcher
 * activity's logo animation through its static helper method.
 */
package com.dalrario.xnbs.ui;

import java.util.List;

import com.yanzhenjie.permission.Action;

final class LauncherPermissionGranted<T> implements Action<List<String>> {
    final LauncherActivity activity;

    LauncherPermissionGranted(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public final void onAction(List<String> list) {
        LauncherActivity.startLogoAnimation(activity);
    }
}
