/*
 * Opens the web view screen on the user agreement page when a view on the login screen is clicked,
 * passing the page URL and a fixed title as String extras under "url" and "title".
 */
package com.dalrario.xnbs.ui.login;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.api.AgreementUrls;
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity;

final class LoginAgreementListener implements View.OnClickListener {
   final LoginActivity activity;

   LoginAgreementListener(LoginActivity activity) {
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
