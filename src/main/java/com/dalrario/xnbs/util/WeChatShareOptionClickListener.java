/*
 * Click handler for a share entry in a bottom sheet. The share action runs only when
 * ShareHelper.isWeChatInstalled reports the app present; otherwise onFailure receives a fixed
 * failure message. The dialog is cancelled after either callback.
 */
package com.dalrario.xnbs.util;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valtatia.tzlib.share.ShareHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class WeChatShareOptionClickListener implements View.OnClickListener {
    final Context context;
    final Function0<?> shareAction;
    final Function1<? super String, ?> onFailure;
    final BottomSheetDialog dialog;

    WeChatShareOptionClickListener(Context context, Function0<?> shareAction, Function1<? super String, ?> onFailure, BottomSheetDialog bottomSheetDialog) {
        this.context = context;
        this.shareAction = shareAction;
        this.onFailure = onFailure;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        if (ShareHelper.isWeChatInstalled(this.context)) {
            this.shareAction.invoke();
        } else {
            this.onFailure.invoke("检测到手机未安装微信，分享失败");
        }
        // The cancel comes last, so the share action or failure callback has already returned
        // before any cancel listener on the dialog fires.
        this.dialog.cancel();
    }
}
