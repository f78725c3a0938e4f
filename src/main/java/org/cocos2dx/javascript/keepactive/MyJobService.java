/*
 * Schedules a persisted periodic job that, each time it runs, starts LocalService and
 * RemoteService again. startJob must be called once to schedule the job. The job does its work
 * synchronously in onStartJob and reports it as finished at once.
 */
package org.cocos2dx.javascript.keepactive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

/** A periodic job that starts the two keep-alive services again. */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    private static final String TAG = "FBTEST";
    private static final int JOB_ID = 10;
    /**
     * 15 × 60 × 1000 = 900000 ms, which is fifteen minutes between runs.
     */
    private static final long PERIOD = 15 * 60 * 1000;

    /**
     * Scheduling again with the same JOB_ID replaces the earlier job rather than adding a second
     * one. setPersisted keeps the job across reboots, which requires the app to hold the
     * boot-completed permission.
     */
    public static void startJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, MyJobService.class))
                .setPeriodic(PERIOD)
                .setPersisted(true)
                .build();
        jobScheduler.schedule(jobInfo);
    }
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG, "MyJobService 拉活");
        startService(new Intent(this, LocalService.class));
        startService(new Intent(this, RemoteService.class));
        // Returning false tells the scheduler the work is already done, because starting the two
        // services is synchronous.
        return false;
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a stopped run is not rescheduled beyond the normal period.
        return false;
    }
}
