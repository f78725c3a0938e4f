// Stand-in for the Play Core task library's complete listener: called when a task d finishes.
package com.google.android.play.core.tasks;

public interface a<T> {
    void onComplete(d<T> task);
}
