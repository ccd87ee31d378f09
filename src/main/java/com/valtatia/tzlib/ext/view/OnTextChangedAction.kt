/*
 * Callback type for text changes, with start, before and count.
 */
package com.valtatia.tzlib.ext.view

typealias OnTextChangedAction = (s: CharSequence, start: Int, before: Int, count: Int) -> Unit
