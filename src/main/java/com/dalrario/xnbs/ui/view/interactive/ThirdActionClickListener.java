package com.dalrario.xnbs.ui.view.interactive;

import android.view.View;

final class ThirdActionClickListener implements View.OnClickListener {
    final InteractiveLayout layout;

    ThirdActionClickListener(InteractiveLayout interactiveLayout) {
        this.layout = interactiveLayout;
    }

    @Override
    public final void onClick(View view) {
        InteractiveLayout.InteractiveListener listence = this.layout.getListence();
        if (listence != null) {
            listence.onZanClick(this.layout.getPosition());
        }
    }
}
