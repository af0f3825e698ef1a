/*
 * Concrete job service that routes Firebase JobDispatcher callbacks to the JobManager from
 * ChatService, whose scheduler the base class fetches and forwards to on every lifecycle and job
 * callback.
 */
package com.lanlalor.infi.dispatcher;

import android.support.annotation.NonNull;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.log.JqLog;
import com.lanlalor.infi.chat.ChatService;

public class ChatJobQueueSchedulerService extends FirebaseQueueJobSchedulerService {

    private static final String TAG = "ChatJobQueueScheduler";
    @Override
    @NonNull
    protected JobManager getJobManager() {
        JqLog.d("getJobManager() called for class: ", this.getClass().getSimpleName());
        return ChatService.getJobManager();
    }

    @Override
    String getTag() {
        return TAG;
    }
}
