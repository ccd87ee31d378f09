package com.hj.jwidget.banner

import android.os.Handler
import android.os.Looper

/**
 * A main-thread Handler that is a class of its own, so it holds no hidden reference to the view
 * that uses it; posted runnables are the only references it keeps.
 */
class WeakHandler : Handler(Looper.getMainLooper())
