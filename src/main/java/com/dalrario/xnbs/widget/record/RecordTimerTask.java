/*
 * Timer tick that advances a STAR-state recording timer's elapsed count and signals its handler.
 */
package com.dalrario.xnbs.widget.record;

import java.util.TimerTask;

public final class RecordTimerTask extends TimerTask {
    final RecordTimer timer;

    RecordTimerTask(final RecordTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        // 定时器到了以后把当前录音时长+1，如果当前不在录制状态那么什么都不做
        if (timer.getState() == Statue.STAR) {
            timer.setElapsed(timer.getElapsed() + 1L);
            // With a max duration of 60, the tick taking elapsed from 59 to 60 sends message 0;
            // every earlier tick sends 1.
            if (timer.getElapsed() >= timer.getMaxDuration()) {
                //当前录制时长已经达到最长录制时间
                timer.getHandler().sendEmptyMessage(0);
            } else {
                timer.getHandler().sendEmptyMessage(1);
            }
        }
    }

}
