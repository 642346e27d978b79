// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.job.JobExecutor), written from its callers: runs queued x86 file jobs one at a time; the caller starts the next one when a job's answer came.
package com.privilin.hmcp.cloud.job;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JobExecutor {
    private final Queue<Runnable> jobs = new ArrayDeque<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private boolean running;

    public synchronized void addJob(Runnable job) {
        jobs.add(job);
    }

    /** Whether a started job still waits for its answer. */
    public synchronized boolean isRunning() {
        return running;
    }

    /** Runs the next queued job; with none left the executor is idle. */
    public synchronized void startNextJob() {
        Runnable job = jobs.poll();
        running = job != null;
        if (job != null && !executor.isShutdown()) {
            executor.execute(job);
        }
    }

    public synchronized void cancelAllJobs() {
        jobs.clear();
        running = false;
    }

    public synchronized void shutdown() {
        cancelAllJobs();
        executor.shutdownNow();
    }
}
