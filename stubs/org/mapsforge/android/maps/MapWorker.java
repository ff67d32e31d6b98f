/*
 * Stand-in for a worker thread of the forked mapsforge map library (org.mapsforge.android.maps,
 * not served here): the map view's renderer (R) and its tile downloader (e). The renderer is not
 * rebuilt: a worker holds the redraws asked of it while it is paused (i), drops them (c), and runs
 * them when it goes on (j).
 */
package org.mapsforge.android.maps;

import java.util.ArrayList;
import java.util.List;

public class MapWorker {

    private final List<Runnable> pending = new ArrayList<>();
    private boolean paused;

    /** Runs the job now, or holds it while the worker is paused. */
    void run(Runnable job) {
        synchronized (this) {
            if (paused) {
                pending.add(job);
                return;
            }
        }
        job.run();
    }

    /** Pauses the worker. */
    public synchronized void i() {
        paused = true;
    }

    /** Drops the jobs not yet run. */
    public synchronized void c() {
        pending.clear();
    }

    /** Goes on, running the jobs held while paused. */
    public void j() {
        List<Runnable> jobs;
        synchronized (this) {
            paused = false;
            jobs = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable job : jobs) {
            job.run();
        }
    }
}
