package com.hj.jwidget.picbucket

/**
 * The top-level name some callers import for PicBucketCallback.PathSelectListener.
 */
typealias PathSelectListener = PicBucketCallback.PathSelectListener
