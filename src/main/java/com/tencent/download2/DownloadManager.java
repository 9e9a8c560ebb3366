/*
 * Keeps known tasks in a map keyed by mode and key, plus a queue of those not yet running. start
 * records and queues a task. schedule starts the next one whenever fewer than two are running,
 * choosing the smallest priority by compareTo and then the earliest start, and runs it on its own
 * thread. finish decides whether that worker loops or frees its slot. stop, remove and delete all
 * go through cancel, which marks the task with a drop level; report then turns the result into
 * listener calls or clean-up. The instance's monitor guards the map, the queue and both counters.
 */
package com.tencent.download2;

import com.tencent.download2.table.DownloadTaskRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs download tasks over HttpURLConnection, at most two at a time, by priority and then in the
 * order they were started. Tasks are keyed by (mode, key); final callbacks come from worker threads.
 */
public class DownloadManager {
    /**
     * Read only by schedule.
     */
    private static final int MAX_RUNNING = 2;
    private static DownloadManager instance;
    private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    private final List<DownloadTask> queue = new ArrayList<DownloadTask>();
    /**
     * Workers started and not yet finished; only finish lowers it.
     */
    private int running;
    /**
     * Rises with each accepted start and breaks priority ties first come, first served.
     */
    private long order;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private static String id(int mode, String key) {
        // Mode 1 and key "abc" give "1|abc", so the same key under two modes makes two tasks.
        return mode + "|" + key;
    }

    /**
     * A task whose key is already queued or running only adds its listeners (and undoes a pending
     * stop). A task whose file is already complete reports onTaskFileReady without any transfer.
     */
    synchronized void start(final DownloadTask task) {
        DownloadTask known = tasks.get(id(task.mode, task.key));
        if (known != null) {
            // The new task object is thrown away; only its listeners reach the known task.
            for (DownloadListener l : task.listeners) {
                known.addListener(l);
            }
            // A pending stop (drop 0) is undone, so a worker that returns STOPPED is looped by
            // finish. A pending remove or delete stays.
            if (known.drop == 0) {
                known.cancelled = false;
            }
            return;
        }
        // Two early exits: no file name, which fails with -11, or a known length already fully
        // received, which ends as DONE.
        if (task.getFileName() == null || (task.totalLength > 0 && task.receivedLength() == task.totalLength)) {
            // Tells apart the two cases that reach this branch.
            final boolean ready = task.getFileName() != null;
            task.errorInfo = "no file name";
            // Reported from a new thread, so start returns first and listeners are not called
            // while this lock is held.
            new Thread(new Runnable() {
                public void run() {
                    // fromStart true makes DONE reach listeners as onTaskFileReady rather than
                    // onTaskCompleted.
                    report(task, ready ? DownloadTask.DONE : -11, true);
                }
            }).start();
            return;
        }
        if (task.priority == null) {
            task.priority = DownloadTask.PRIORITY.NORMAL;
        }
        // The record is saved before the task is queued or run.
        DownloadTaskRecord.save(task);
        // Gives each accepted task a unique number that rises with every start.
        task.order = order++;
        tasks.put(id(task.mode, task.key), task);
        queue.add(task);
        // Can start this task at once if fewer than two are running.
        schedule();
    }

    /**
     * Always called with the lock held, from start and finish.
     */
    private void schedule() {
        while (running < MAX_RUNNING && !queue.isEmpty()) {
            DownloadTask next = queue.get(0);
            // Linear scan: a task wins with a smaller priority, or with an equal priority and an
            // earlier order, so order 3 beats order 7.
            for (DownloadTask t : queue) {
                int c = t.priority.compareTo(next.priority);
                if (c < 0 || (c == 0 && t.order < next.order)) {
                    next = t;
                }
            }
            queue.remove(next);
            // Counted before the thread starts, so the loop's next check already sees the taken
            // slot.
            running++;
            final DownloadTask task = next;
            new Thread(new Runnable() {
                public void run() {
                    int result;
                    do {
                        // A stopped task that start revived runs transfer again on the same thread
                        // and slot.
                        result = task.transfer();
                    } while (!finish(task, result));
                    // Runs outside the lock, so listeners run on the worker thread without
                    // blocking the manager.
                    report(task, result, false);
                }
            }, "download-" + task.key).start();
        }
    }

    /** Returns false when a stopped task was started again meanwhile, so the worker goes on. */
    private synchronized boolean finish(DownloadTask task, int result) {
        // STOPPED with cancelled cleared means start revived the task, so it keeps its map entry
        // and its slot.
        if (result == DownloadTask.STOPPED && !task.cancelled) {
            return false;
        }
        tasks.remove(id(task.mode, task.key));
        running--;
        // Frees the slot and lets the next queued task start while this lock is still held.
        schedule();
        return true;
    }

    private void report(DownloadTask task, int result, boolean fromStart) {
        // A remove (1) or delete (2) tells no listener; only a plain stop reaches onTaskPaused.
        if (result == DownloadTask.STOPPED && task.drop > 0) {
            if (task.drop == 2) {
                // A delete clears the files through the task; a remove only drops the stored
                // record.
                task.clearFiles();
            } else {
                DownloadTaskRecord.delete(task.mode, task.key);
            }
            return;
        }
        for (DownloadListener l : task.listeners) {
            // Each listener gets exactly one of four calls per report.
            if (result == DownloadTask.DONE && fromStart) {
                l.onTaskFileReady(task.mode, task.key, task.getFileName());
            } else if (result == DownloadTask.DONE) {
                l.onTaskCompleted(task.mode, task.key, task.getFileName());
            } else if (result == DownloadTask.STOPPED) {
                l.onTaskPaused(task.mode, task.key);
            } else {
                // Any other result, including -11 from start, passes through as the error code
                // along with errorInfo's bytes.
                l.onTaskFailed(task.mode, task.key, result, task.errorInfo.getBytes());
            }
        }
    }

    /** True only while the task is transferring (not while it waits in the queue). */
    public synchronized boolean isDownloading(int mode, String key) {
        DownloadTask task = tasks.get(id(mode, key));
        // Queued tasks are in the map too, so queue membership separates waiting from running, and
        // a cancelled task counts as stopping.
        return task != null && !queue.contains(task) && !task.cancelled;
    }

    /** Stops the task, keeping its file and record; onTaskPaused follows. */
    public void stop(int mode, String key) {
        // Level 0 keeps both the file and the record.
        cancel(mode, key, 0);
    }

    public void stopAll(int[] modes) {
        List<DownloadTask> all;
        synchronized (this) {
            // Copied under the lock so the loop runs without it; stop takes the lock itself.
            all = new ArrayList<DownloadTask>(tasks.values());
        }
        for (DownloadTask task : all) {
            // Stopping twice does no harm: the second call finds the task already marked or
            // already gone.
            for (int mode : modes) {
                if (task.mode == mode) {
                    stop(task.mode, task.key);
                }
            }
        }
    }

    /** Stops the task and deletes its file and record; true if the task was known. */
    public boolean delete(int mode, String key) {
        // Level 2 deletes the files and the record.
        return cancel(mode, key, 2);
    }

    /** Stops the task and forgets its record, keeping the file. */
    public void remove(int mode, String key) {
        // Level 1 deletes only the record.
        cancel(mode, key, 1);
    }

    private boolean cancel(int mode, String key, int drop) {
        final DownloadTask task;
        synchronized (this) {
            task = tasks.get(id(mode, key));
            if (task != null) {
                // max keeps the strongest request: a stop after a delete leaves the level at 2.
                task.drop = Math.max(task.drop, drop);
                synchronized (task) {
                    task.cancelled = true;
                }
                // A running task is only marked; its own worker later ends it through finish and
                // report, so nothing is reported here.
                if (!queue.remove(task)) {
                    return true;
                }
                // A queued task never ran, so it is dropped here and reported as STOPPED below.
                tasks.remove(id(mode, key));
            }
        }
        if (task != null) {
            // Runs on its own thread, outside the lock, like the other reports.
            new Thread(new Runnable() {
                public void run() {
                    report(task, DownloadTask.STOPPED, false);
                }
            }).start();
            return true;
        }
        // A plain stop of an unknown task has nothing to do.
        if (drop == 0) {
            return false;
        }
        // For an unknown task, a bare task with the same mode and key is built only to reach its
        // files.
        DownloadTask stored = new DownloadTask(mode, key, null);
        if (drop == 2) {
            stored.clearFiles();
        }
        // delete counts as done when either a stored record or a file name was found.
        return DownloadTaskRecord.delete(mode, key) || stored.getFileName() != null;
    }
}
