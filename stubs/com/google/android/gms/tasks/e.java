// Stand-in for the Play services tasks library's completion listener: called once its task has finished.
package com.google.android.gms.tasks;

public interface e<T> {
    void onComplete(k<T> task);
}
