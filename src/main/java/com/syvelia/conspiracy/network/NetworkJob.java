/*
 * Runs queued network requests as Android background jobs. Each job's extras give a request type,
 * which ProcessRequest handles on a shared worker thread; the resulting Intent decides broadcast
 * and retry.
 */
package com.syvelia.conspiracy.network;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkJob extends JobService {
    /**
     * Shared by all instances and created on first start, so requests run one at a time in arrival
     * order.
     */
    private static ExecutorService _tpe = null;
    private class RunnableJob implements Runnable {
        private JobParameters _params;
        RunnableJob(JobParameters params){_params = params;}

        @Override
        public void run() {
            ProcessRequest pr = new ProcessRequest<PersistableBundle>(getApplicationContext(), new NetworkJobSerializer());
            PersistableBundle b = _params.getExtras();

            boolean resched = false;
            // A missing requestType reads as 0, the first constant; an index outside the enum
            // throws.
            NetworkExecutor.ServiceType type = NetworkExecutor.ServiceType.values()[b.getInt("requestType")];
            Log.d("CONSPIRACY_NETWORK", "StartJob run ("+_params.getJobId()+") : "+type);
            if(type != null)
            {
                Intent ret = pr.process(type, b);
                if(ret != null)
                {
                    if(ret.getBooleanExtra("requestReturnBR", false)) sendBroadcast(ret);
                    resched = ret.getBooleanExtra("requestRetryExe", false);
                }
            }
            Log.d("CONSPIRACY_NETWORK", "JobFinished ("+_params.getJobId()+") : "+resched);
            jobFinished(_params, resched);
        }
    }
    @Override
    public boolean onStartJob(JobParameters params) {
        if(_tpe == null) _tpe = Executors.newSingleThreadExecutor();
        RunnableJob r = new RunnableJob(params);
        _tpe.execute(r);
        // True tells the system that work continues on the worker thread until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A stopped job is not rescheduled.
        return false;
    }
}
