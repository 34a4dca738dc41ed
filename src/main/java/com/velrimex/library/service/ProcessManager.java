/*
 * Runs request tasks on a shared thread pool. addProcess wraps a BaseReq in a TextMessageProcess
 * and hands it to addTask, which submits it to the executor. The pool keeps 2 core threads and
 * grows to 20 only once its 3-slot queue is full. Beyond that, it runs the task on the calling
 * thread.
 */
package com.velrimex.library.service;

import android.content.Context;

import com.velrimex.library.bean.req.BaseReq;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProcessManager {
    private static ProcessManager instance;

    public static ProcessManager getInstance() {
        if (instance == null) {
            instance = new ProcessManager();
        }
        return instance;
    }

    /**
     * With CallerRunsPolicy, a saturated pool makes addProcess run the whole request on the
     * caller's thread. Threads above the core two end after 1 second idle.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(2, 20, 1, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(3), new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * 增加一个任务执行
     *
     * @param r
     */
    public void addTask(Runnable r) {
        // A null task is dropped here instead of reaching execute, which would throw
        // NullPointerException.
        if (r != null) {
            threadPoolExecutor.execute(r);
        }
    }

    /**
     * 添加一个任务回调
     *
     * @param req
     * @param processListener 回调监听器
     */
    public TextMessageProcess addProcess(Context context, BaseReq req, ProcessListener processListener) {
        // Returns the process so the caller can cancel() it. The listener then runs on whichever
        // thread executes the task.
        TextMessageProcess process = null;
        try {
            process = new TextMessageProcess(context, req, processListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTask(process);
        return process;
    }

    /**
     * 添加一个任务回调 不需要回调
     *
     * @param req
     */
    public TextMessageProcess addProcess(Context context, BaseReq req) {
        TextMessageProcess process = null;
        try {
            process = new TextMessageProcess(context, req, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addTask(process);
        return process;
    }
}
