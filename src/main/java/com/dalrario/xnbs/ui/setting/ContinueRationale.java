/*
 * A rationale that shows nothing and lets the request go on at once; having no state, one INSTANCE
 * serves every request.
 */
package com.dalrario.xnbs.ui.setting;

import android.content.Context;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

final class ContinueRationale implements Rationale<Void> {
    public static final ContinueRationale INSTANCE = new ContinueRationale();

    @Override
    public final void showRationale(Context context, Void data, RequestExecutor executor) {
        executor.execute();
    }
}
