/*
 * Receives an activity's result Intent; V only ties the callback to a BaseView type.
 */
package com.valtatia.tzlib.network.base;

import android.content.Intent;

public interface ActivityResultCallback<V extends BaseView>  {

    void onResult(Intent result);
}
