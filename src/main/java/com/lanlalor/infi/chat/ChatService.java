/*
 * Runs an Android bound service that turns numbered client commands into background jobs on one
 * process-wide JobManager. A client binds and gets the Messenger binder from onBind. It then sends
 * Messages whose what is an IChatService.ServiceCommands code and whose obj holds the payload, and
 * IncomingHandler casts obj and enqueues the matching job. The bind cycle also drives an
 * InfiSocket: onBind creates it, unbind makes it passive, rebind restarts keep-alive, and
 * onDestroy closes it.
 */
package com.lanlalor.infi.chat;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.chat.jobs.DeleteMessageJob;
import com.lanlalor.infi.chat.jobs.FetchChatRoomListJob;
import com.lanlalor.infi.chat.jobs.FetchMessageListJob;
import com.lanlalor.infi.chat.jobs.FetchMessagesDeltaJob;
import com.lanlalor.infi.chat.jobs.ReadMarkJob;
import com.lanlalor.infi.chat.jobs.SendMessageJob;
import com.lanlalor.infi.chat.socket.InfiSocket;
import com.lanlalor.infi.dispatcher.ChatJobQueueSchedulerService;
import com.lanlalor.infi.dispatcher.FirebaseQueueJobSchedulerService;

public class ChatService extends Service implements IChatService {

    private static final String TAG = "ChatService";

    /**
     * Static, so one queue serves the whole process and every getJobManager caller. It is built
     * when the class loads, so BaseApplication.getInstance() must already return the application
     * by then.
     */
    static JobManager mJobManager = new JobManager(new Configuration.Builder(BaseApplication.getInstance())
            .scheduler(FirebaseQueueJobSchedulerService.createSchedulerFor(ChatJobQueueSchedulerService.class))
            .id("chatjobmanager")
            .minConsumerCount(1)//always keep at least one consumer alive
            .consumerKeepAlive(60)//keep idle consumers alive for 60 seconds
            .build());


    public static JobManager getJobManager() {
        return mJobManager;
    }

    /**
     * The handler is built with the no-argument Handler constructor while the service object is
     * created, so it runs on that thread's looper.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    InfiSocket mSocket;

    @Override
    public void onCreate() {
        InfiLogger.d(TAG, "ChatService - onCreate() called");
    }

    /**
     * onStartCommand is called on original startService() call and not during bindService.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system may restart the service later and call this with a null intent,
        // which is harmless here because the intent is unused.
        return START_STICKY;
    }

    /**
     * Called when the service is rebound again after communication was already un-bound
     * with onUnbind function.
     */
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (mSocket != null)
            mSocket.startSendKeepAlive();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh socket for each onBind call. Because onUnbind returns true, later binds reach
        // onRebind instead, which reuses this socket.
        mSocket = new InfiSocket();
        return mMessenger.getBinder();
    }



    @Override
    public boolean onUnbind(Intent intent) {
        if (mSocket != null)
            mSocket.socketToPassiveState();
        return true;//We return here true in order to make Service.onRebind() being called
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.socketToPassiveState();
            mSocket.closeSocket();
            mSocket = null;
        }
    }

    /**
     * Static, so it keeps no reference to the service and reaches only the static job queue, never
     * mSocket.
     */
    private static class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // Each case casts msg.obj to the type its command expects; a sender passing another
            // type makes the cast throw ClassCastException on the handler's thread.
            switch (msg.what) {
                case ServiceCommands.SEND_MESSAGE:
                    com.lanlalor.infi.database.models.Message rcvMessage = (com.lanlalor.infi.database.models.Message) msg.obj;

                    mJobManager.addJobInBackground(new SendMessageJob(rcvMessage, false));
                    break;

                case ServiceCommands.GET_LIST_OF_ROOMS:
                    mJobManager.addJobInBackground(new FetchChatRoomListJob((String) msg.obj));
                    break;

                case ServiceCommands.GET_PREV_MSG:
                    MessageRequestDetails reqDetail = (MessageRequestDetails) msg.obj;
                    // GET_PREV_MSG maps to ASK_OLDER_THAN and GET_NEXT_MSG to ASK_NEWER_THAN; both
                    // pass the room and timestamp on unchanged.
                    mJobManager.addJobInBackground(new FetchMessageListJob(reqDetail.getChatRoom(), TimebaseRequest.ASK_OLDER_THAN,
                            reqDetail.getTimestamp()));

                    break;
                case ServiceCommands.GET_NEXT_MSG:
                    MessageRequestDetails tmpReqDetail = (MessageRequestDetails) msg.obj;
                    mJobManager.addJobInBackground(new FetchMessageListJob(tmpReqDetail.getChatRoom(), TimebaseRequest.ASK_NEWER_THAN,
                            tmpReqDetail.getTimestamp()));

                    break;
                case ServiceCommands.DELETE_MESSAGE:
                    // Reuses rcvMessage from the SEND_MESSAGE case, which stays in scope across
                    // the whole switch block and is assigned here before use.
                    rcvMessage = (com.lanlalor.infi.database.models.Message) msg.obj;

                    mJobManager.addJobInBackground(new DeleteMessageJob(rcvMessage));
                    break;
                case ServiceCommands.MARK_MESSAGE_READ:
                    ReadMarkDetails readDetails = (ReadMarkDetails) msg.obj;
                    // The message id may be null and is passed through as is.
                    mJobManager.addJobInBackground(new ReadMarkJob(readDetails.getChatId(), readDetails.getMessageId()));
                    break;
                case ServiceCommands.GET_MESSAGES_DELTA:
                    MessagesDeltaDetails messagesDeltaDetails = (MessagesDeltaDetails) msg.obj;
                    mJobManager.addJobInBackground(new FetchMessagesDeltaJob(messagesDeltaDetails.getChatId(), messagesDeltaDetails.getTimestamp()));
                    break;
                default:
                    // Handler's base handleMessage does nothing, so unknown codes are ignored.
                    super.handleMessage(msg);
                    break;
            }
        }
    }


}
