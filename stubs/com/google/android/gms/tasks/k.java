// Stand-in for the Play services tasks library's task: no Play services here; a task is made already finished, with a result or a failure.
package com.google.android.gms.tasks;

public class k<T> {
    private final T result;
    private final Exception failure;

    private k(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> k<T> forResult(T result) {
        return new k<T>(result, null);
    }

    public static <T> k<T> forException(Exception e) {
        return new k<T>(null, e);
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return failure == null;
    }

    /** Adds a completion listener; the task has finished, so it is called at once. */
    public k<T> a(e<T> listener) {
        // Runs before a returns; the library posts listeners to the main thread.
        listener.onComplete(this);
        return this;
    }

    /** The result, or the failure thrown when it is of the given type. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (failure != null) {
            if (type.isInstance(failure)) {
                throw type.cast(failure);
            }
            // Other failures become IllegalStateException, not the library's
            // RuntimeExecutionException.
            throw new IllegalStateException(failure);
        }
        return result;
    }
}
