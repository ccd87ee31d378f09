/*
 * Callback type that receives the position of the newly selected page.
 */
package com.valtatia.tzlib.ext.view

typealias PageSelectAction = (position: Int) -> Unit
