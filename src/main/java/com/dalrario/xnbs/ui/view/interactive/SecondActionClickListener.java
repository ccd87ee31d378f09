package com.dalrario.xnbs.ui.view.interactive;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final InteractiveLayout layout;

    SecondActionClickListener(InteractiveLayout interactiveLayout) {
        this.layout = interactiveLayout;
    }

    @Override
    public final void onClick(View view) {
        InteractiveLayout.InteractiveListener listence = this.layout.getListence();
        if (listence != null) {
            listence.onShareClick(this.layout.getPosition());
        }
    }
}
