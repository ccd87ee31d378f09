/*
 * Reports a comment tap to the layout's InteractiveListener with the layout's position. The
 * listener is read on each click, so one set later still takes effect, and with none the tap is
 * dropped.
 */
package com.dalrario.xnbs.ui.view.interactive;

import android.view.View;

final class CommentClickListener implements View.OnClickListener {
    final InteractiveLayout layout;

    CommentClickListener(InteractiveLayout interactiveLayout) {
        this.layout = interactiveLayout;
    }

    @Override
    public final void onClick(View view) {
        InteractiveLayout.InteractiveListener listener = this.layout.getListener();
        if (listener != null) {
            listener.onCommentClick(this.layout.getPosition());
        }
    }
}
