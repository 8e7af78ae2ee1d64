package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import app.task.Task;

import app.cache.Recyclable;

/**
 * Holds no state; the constructor arguments are not stored.
 */
public final class MainThreadHandler {

    public MainThreadHandler(Recyclable recyclable, Task task, int r) {
        // the main-looper handler is created but not kept
        new Handler(Looper.getMainLooper());
    }
}
