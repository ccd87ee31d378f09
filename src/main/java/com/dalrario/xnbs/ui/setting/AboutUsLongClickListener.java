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
        AboutUsActivity aboutUsActivity = this.activity;
        AndroidUtils.showToast(aboutUsActivity, ChannelUtils.getChannel(aboutUsActivity));
        return false;
    }
}
