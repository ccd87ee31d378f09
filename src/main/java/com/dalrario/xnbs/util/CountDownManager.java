package com.dalrario.xnbs.util;

import android.app.Activity;

import java.util.HashMap;

public class CountDownManager {
    String taskKey;
    Activity activity;
    HashMap<String, CountDownTask> tasks;

    private CountDownManager() {
        this.tasks = new HashMap<>();
    }

    public static CountDownManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void startCountDown(String str, Integer num, Activity activity, CountDownListener countDownListener) {
        this.taskKey = str;
        this.activity = activity;
        if (this.tasks.containsKey(str)) {
            this.tasks.get(str).setOnCountDownStatusListener(countDownListener);
            System.out.println("恢复已有任务");
            return;
        }
        this.tasks.put(str, new CountDownTask(num, countDownListener));
        System.out.println("新任务已经创建");
    }

    public boolean hasTask(String str) {
        if (this.tasks.containsKey(str)) {
            System.out.println("恢复已有任务");
            return true;
        }
        System.out.println("新任务已经创建");
        return false;
    }

    private static class InstanceHolder {
        static final CountDownManager INSTANCE = new CountDownManager();
    }

    public interface CountDownListener {
        void onTick(Integer num);

        void onFinish();
    }

    class CountDownTask {
        final CountDownManager manager = CountDownManager.this;
        Integer seconds;
        CountDownListener listener;

        public CountDownTask(Integer num, CountDownListener countDownListener) {
            this.seconds = num;
            this.listener = countDownListener;
            start();
        }

        private void start() {
            new Thread(new CountDownRunnable(this)).start();
        }

        public void setOnCountDownStatusListener(CountDownListener countDownListener) {
            this.listener = countDownListener;
            new Thread(new ResumeCountDownRunnable(this, countDownListener)).start();
        }
    }
}
