package com.nordavik.mp3recorderlib;

/**
 * 录音接口
 */

public interface Recordable {
}
