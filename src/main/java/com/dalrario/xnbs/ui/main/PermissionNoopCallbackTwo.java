/*
 * A second do-nothing permission Action, also reached through its static INSTANCE, for calls that
 * need a callback but no reaction.
 */
package com.dalrario.xnbs.ui.main;

import com.yanzhenjie.permission.Action;

final class PermissionNoopCallbackTwo<T> implements Action<Void> {
   public static final PermissionNoopCallbackTwo INSTANCE = new PermissionNoopCallbackTwo();

   @Override
   public final void onAction(Void data) {
   }
}
