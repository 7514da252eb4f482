// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.java;

/**
 * A worker thread: setup(), then loop() over and over until shutdown(), then over().
 */
public abstract class AbsLoop extends Thread {

    private volatile boolean running = true;

    public AbsLoop() {
        setDaemon(true);
    }

    @Override
    public void run() {
        setup();
        while (running) {
            loop();
        }
        over();
    }

    /**
     * Ends the loop and waits for over() to have run.
     */
    public void shutdown() {
        running = false;
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public abstract void setup();

    public abstract void loop();

    public abstract void over();
}
