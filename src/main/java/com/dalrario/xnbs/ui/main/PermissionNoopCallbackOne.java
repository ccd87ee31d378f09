/*
 * A permission Action that ignores its callback, shared through one static instance instead of a
 * new object per request.
 */
package com.dalrario.xnbs.ui.main;

import com.yanzhenjie.permission.Action;

final class PermissionNoopCallbackOne<T> implements Action<Void> {
   public static final PermissionNoopCallbackOne INSTANCE = new PermissionNoopCallbackOne();

   @Override
   public final void onAction(Void data) {
   }
}
