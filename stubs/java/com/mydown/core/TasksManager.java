// Stand-in for the mydown download library, which is not served: the download tasks of this run
// of the app, in the order they were added.
package com.mydown.core;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TasksManager {

    private static final TasksManager IMPL = new TasksManager();

    private final List<Task> tasks = new CopyOnWriteArrayList<>();

    public static TasksManager getImpl() {
        return IMPL;
    }

    public int getTaskCounts() {
        return tasks.size();
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public Task addTask(String url, File file) {
        Task task = new Task(url, file);
        tasks.add(task);
        return task;
    }

    /** Running and waiting tasks stop and are marked canceled. */
    public void cancelAll() {
        for (Task task : tasks) {
            task.canceled = true;
        }
    }

    public static class Task {
        public static final int PENDING = 0, RUNNING = 1, COMPLETED = 2, FAILED = 3, CANCELED = 4;

        public final String url;
        public final File file;
        public volatile int status = PENDING;
        public volatile long soFar;
        public volatile long total = -1;
        public volatile boolean canceled;

        Task(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public String statusText() {
            switch (status) {
                case RUNNING:
                    return total > 0 ? "下载中 " + soFar * 100 / total + "%" : "下载中";
                case COMPLETED:
                    return "已完成";
                case FAILED:
                    return "下载失败";
                case CANCELED:
                    return "已取消";
                default:
                    return "等待中";
            }
        }
    }
}
