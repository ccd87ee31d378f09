/*
 * Callback type that receives the Editable content after a text change.
 */
package com.valtatia.tzlib.ext.view

import android.text.Editable

typealias AfterTextChangedAction = (Editable) -> Unit
