/*
 * Opens the web view screen on the user agreement page when a view on the registration screen is
 * clicked; the "title" and "url" extras use the same keys the other agreement listeners pass.
 */
package com.dalrario.xnbs.ui.login;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.api.AgreementUrls;
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity;

final class RegisterAgreementListener implements View.OnClickListener {
   final RegisterActivity activity;

   RegisterAgreementListener(RegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      Intent intent = new Intent(this.activity, PublicWebViewActivity.class);
      intent.putExtra("title", "用户协议");
      intent.putExtra("url", AgreementUrls.userAgreementUrl.getUrl());
      this.activity.startActivity(intent);
   }
}
