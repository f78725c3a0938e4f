// Stand-in for the file downloader library's listener: the callbacks a download task (a_2) makes, on the main thread.
package com.liulishuo.filedownloader;

public abstract class q {

    protected abstract void pending(a_2 task, int soFar, int total);

    protected void started(a_2 task) {
    }

    protected void connected(a_2 task, String etag, boolean isContinue, int soFar, int total) {
    }

    protected abstract void progress(a_2 task, int soFar, int total);

    protected abstract void blockComplete(a_2 task);

    /**
     * Never called here, since no failed download is retried.
     */
    protected void retry(a_2 task, Throwable ex, int retryingTimes, int soFar) {
    }

    protected abstract void completed(a_2 task);

    protected abstract void paused(a_2 task, int soFar, int total);

    protected abstract void error(a_2 task, Throwable e);

    protected abstract void warn(a_2 task);

    /** An invalid listener hears nothing more. */
    protected boolean isInvalid() {
        return false;
    }
}
