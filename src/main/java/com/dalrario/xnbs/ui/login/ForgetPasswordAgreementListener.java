/*
 * Opens the in-app web view screen on the user agreement page when a view on the forget-password
 * screen is clicked. The click handler packs a URL and a fixed title into key/value pairs. It
 * copies each pair into the Intent through a type switch that picks the matching putExtra
 * overload, then starts the screen from the held activity. A value whose type the switch does not
 * cover throws before anything is started.
 */
package com.dalrario.xnbs.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dalrario.xnbs.api.AgreementUrls;
import com.dalrario.xnbs.ui.webview.PublicWebViewActivity;

import java.io.Serializable;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Keeps the activity it was built with; that activity supplies the Context for the Intent and also
 * starts the screen.
 */
final class ForgetPasswordAgreementListener implements View.OnClickListener {
   final ForgetPasswordActivity activity;

   ForgetPasswordAgreementListener(ForgetPasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      // The keys "url" and "title" are the names the web view screen receives. Both values are
      // Strings, and they match the CharSequence check because String implements CharSequence.
      Pair[] params = new Pair[2];
      params[0] = TuplesKt.to("url", AgreementUrls.userAgreementUrl.getUrl());
      params[1] = TuplesKt.to("title", "用户协议");
      Intent intent = new Intent(this.activity, PublicWebViewActivity.class);

      for(Pair pair : params) {
         Object value = pair.getSecond();
         // A null value is still written, as a null Serializable extra, so the key exists in the
         // Intent even though its value is empty; a null URL would arrive this way.
         if(value == null) {
            intent.putExtra((String)pair.getFirst(), (Serializable)null);
         } else if(value instanceof Integer) {
            // Boxed numbers are unwrapped so the primitive overload is used, and the receiver can
            // read them with the matching typed getter, such as getIntExtra for an Integer.
            intent.putExtra((String)pair.getFirst(), ((Number)value).intValue());
         } else if(value instanceof Long) {
            intent.putExtra((String)pair.getFirst(), ((Number)value).longValue());
         } else if(value instanceof CharSequence) {
            intent.putExtra((String)pair.getFirst(), (CharSequence)value);
         } else if(value instanceof String) {
            intent.putExtra((String)pair.getFirst(), (String)value);
         } else if(value instanceof Float) {
            intent.putExtra((String)pair.getFirst(), ((Number)value).floatValue());
         } else if(value instanceof Double) {
            intent.putExtra((String)pair.getFirst(), ((Number)value).doubleValue());
         } else if(value instanceof Character) {
            intent.putExtra((String)pair.getFirst(), ((Character)value).charValue());
         } else if(value instanceof Short) {
            intent.putExtra((String)pair.getFirst(), ((Number)value).shortValue());
         } else if(value instanceof Boolean) {
            intent.putExtra((String)pair.getFirst(), ((Boolean)value).booleanValue());
         } else if(value instanceof Serializable) {
            intent.putExtra((String)pair.getFirst(), (Serializable)value);
         } else if(value instanceof Bundle) {
            intent.putExtra((String)pair.getFirst(), (Bundle)value);
         } else if(value instanceof Parcelable) {
            intent.putExtra((String)pair.getFirst(), (Parcelable)value);
         } else if(!(value instanceof Object[])) {
            if(value instanceof int[]) {
               intent.putExtra((String)pair.getFirst(), (int[])value);
            } else if(value instanceof long[]) {
               intent.putExtra((String)pair.getFirst(), (long[])value);
            } else if(value instanceof float[]) {
               intent.putExtra((String)pair.getFirst(), (float[])value);
            } else if(value instanceof double[]) {
               intent.putExtra((String)pair.getFirst(), (double[])value);
            } else if(value instanceof char[]) {
               intent.putExtra((String)pair.getFirst(), (char[])value);
            } else if(value instanceof short[]) {
               intent.putExtra((String)pair.getFirst(), (short[])value);
            } else {
               if(!(value instanceof boolean[])) {
                  // An unmatched type stops the click with an IllegalArgumentException whose
                  // message carries the key and the value's class name, and no screen is started.
                  throw new IllegalArgumentException("Intent extra key->" + (String)pair.getFirst() + " 不支持的类型-> " + value.getClass().getName());
               }

               intent.putExtra((String)pair.getFirst(), (boolean[])value);
            }
         } else if(value instanceof CharSequence[] || value instanceof String[] || value instanceof Parcelable[]) {
            intent.putExtra((String)pair.getFirst(), (Serializable)value);
         } else {
            throw new IllegalArgumentException("Intent extra key->" + (String)pair.getFirst() + " 类型转化错误-> " + value.getClass().getName());
         }
      }

      // Runs only after every pair was written without throwing.
      this.activity.startActivity(intent);
   }
}
