/*
 * Callback type for page scrolling: position, offset fraction and offset pixels.
 */
package com.valtatia.tzlib.ext.view

typealias PageScrollAction = (position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit
