/*
 * Long-pressing the about screen shows a toast with the channel that ChannelUtils.getChannel
 * resolves, so the installed build's distribution channel can be checked on a device.
 */
package com.dalrario.xnbs.ui.setting;

import android.view.View;

import com.dalrario.xnbs.util.ChannelUtils;
import com.valtatia.tzlib.ui.AndroidUtils;

final class AboutUsLongClickListener implements View.OnLongClickListener {
    final AboutUsActivity activity;

    AboutUsLongClickListener(AboutUsActivity aboutUsActivity) {
        this.activity = aboutUsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        AndroidUtils.showToast(this.activity, ChannelUtils.getChannel(this.activity));
        // Returning false leaves the long press unconsumed, so the view's normal click handling
        // may still follow.
        return false;
    }
}
