/*
 * Sends a like tap on to the layout's InteractiveListener with its position, looking the listener
 * up at click time; a null listener means the tap does nothing.
 */
package com.dalrario.xnbs.ui.view.interactive;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    final InteractiveLayout layout;

    LikeClickListener(InteractiveLayout interactiveLayout) {
        this.layout = interactiveLayout;
    }

    @Override
    public final void onClick(View view) {
        InteractiveLayout.InteractiveListener listener = this.layout.getListener();
        if (listener != null) {
            listener.onLikeClick(this.layout.getPosition());
        }
    }
}
