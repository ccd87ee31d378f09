package com.dalrario.xnbs.ui.setting;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

final class PermissionGrantedAction<T> implements Rationale<Void> {
    public static final PermissionGrantedAction INSTANCE = new PermissionGrantedAction<>();

    @Override
    public final void showRationale(Context context, Void data, RequestExecutor executor) {
        executor.execute();
    }
}
