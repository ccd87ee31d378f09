package com.dalrario.xnbs.widget.record;

/**
 * 四种状态
 */
public enum Statue {
    /**
     * 准备
     */
    READY,
    /**
     * 开始录制
     */
    STAR,
    /**
     * 录制暂停
     */
    PAUSE,
    /**
     * 录制完毕
     */
    FINISH
}
