// Stand-in for the Play Core task library's failure listener: called when a task d fails.
package com.google.android.play.core.tasks;

public interface b {
    void onFailure(Exception e);
}
