/*
 * Keeps named countdown tasks in a process-wide singleton, so a countdown keeps running when its
 * screen is recreated. For a new key, startCountDown creates a task, and that task at once starts
 * a thread that decrements its seconds once a second. For a known key, it attaches the new
 * listener and starts a second thread that only reports the shared seconds value. All callbacks go
 * to the activity passed most recently, which every task shares.
 */
package com.dalrario.xnbs.util;

import android.app.Activity;

import java.util.HashMap;

public class CountDownManager {
    String taskKey;
    /**
     * Shared by every task: running threads post their callbacks to whichever activity was passed
     * in last.
     */
    Activity activity;
    /**
     * The counting thread removes a task when it reaches zero with a listener set, so a later
     * start with the same key creates a fresh countdown.
     */
    HashMap<String, CountDownTask> tasks;

    private CountDownManager() {
        this.tasks = new HashMap<>();
    }

    public static CountDownManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startCountDown(String key, Integer seconds, Activity activity, CountDownListener countDownListener) {
        this.taskKey = key;
        this.activity = activity;
        // For a key already present, the seconds argument is ignored and the existing remaining
        // time carries on.
        if (this.tasks.containsKey(key)) {
            this.tasks.get(key).setOnCountDownStatusListener(countDownListener);
            System.out.println("恢复已有任务");
            return;
        }
        this.tasks.put(key, new CountDownTask(seconds, countDownListener));
        System.out.println("新任务已经创建");
    }

    /**
     * Only checks the map. The printed messages mirror startCountDown, but nothing is created
     * here.
     */
    public boolean hasTask(String key) {
        if (this.tasks.containsKey(key)) {
            System.out.println("恢复已有任务");
            return true;
        }
        System.out.println("新任务已经创建");
        return false;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE lazily, exactly once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        static final CountDownManager INSTANCE = new CountDownManager();
    }

    public interface CountDownListener {
        void onTick(Integer seconds);

        void onFinish();
    }

    class CountDownTask {
        final CountDownManager manager = CountDownManager.this;
        Integer seconds;
        CountDownListener listener;

        public CountDownTask(Integer seconds, CountDownListener countDownListener) {
            this.seconds = seconds;
            this.listener = countDownListener;
            // The thread starts inside the constructor, so counting begins before startCountDown
            // puts the task into the map.
            start();
        }

        private void start() {
            new Thread(new CountDownRunnable(this)).start();
        }

        public void setOnCountDownStatusListener(CountDownListener countDownListener) {
            this.listener = countDownListener;
            // Each reattach starts another thread. The original counting thread keeps running and
            // still notifies the listener field.
            new Thread(new ResumeCountDownRunnable(this, countDownListener)).start();
        }
    }
}
