// Stand-in for the Play Core task: finishes once with a result or an exception and calls its listeners (at once if already finished).
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

public class d<T> {
    private boolean finished;
    private T result;
    private Exception exception;
    private final List<a<T>> completeListeners = new ArrayList<>();
    private final List<b> failureListeners = new ArrayList<>();

    /** Finishes the task with its result, or with a failure when e is not null. */
    public void finish(T value, Exception e) {
        finished = true;
        result = value;
        exception = e;
        for (a<T> listener : completeListeners) {
            listener.onComplete(this);
        }
        for (b listener : failureListeners) {
            if (e != null) {
                listener.onFailure(e);
            }
        }
    }

    /** Whether the task finished without an exception. */
    public boolean b() {
        // The result is not checked for completion here, whereas Play Core's getResult throws for
        // an unfinished or failed task.
        return finished && exception == null;
    }

    /** The result of a finished task. */
    public T c() {
        return result;
    }

    public d<T> a(a<T> listener) {
        if (finished) {
            // The listener runs at once on the calling thread, whereas Play Core hands listeners
            // to the main thread.
            listener.onComplete(this);
        } else {
            completeListeners.add(listener);
        }
        return this;
    }

    public d<T> a(b listener) {
        if (!finished) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
