package com.lanlalor.infi.chat.ui.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.chat.ChatService;
import com.lanlalor.infi.chat.IChatService;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.models.Message;
import com.lanlalor.infi.timeline.MainActivity;

/**
 * Base class for chat activities that talk to the {@link ChatService}.
 *
 * @param <BindingType>   the DataBinding type of the concrete class
 * @param <PresenterType> the Presenter type of the concrete class
 * @param <ViewType>      the View type of the concrete class
 * @see ActivityBinderMVPBase
 */
public abstract class ChatActivityBase<BindingType extends ViewDataBinding,
        PresenterType extends IChatActivityBasePresenter<ViewType>,
        ViewType extends IChatActivityBaseView<PresenterType>>
        extends ActivityBinderMVPBase<BindingType, PresenterType, ViewType>
        implements IChatActivityBaseView<PresenterType> {
    /**
     * The remote service
     */
    public Messenger mChatServiceSender = null;

    /**
     * Used for binding service
     */
    public boolean mBound = false;

    /**
     * This method will be executed once the {@link ChatService} is connected.
     * For classes that extend this class and requires a service, this method
     * will be used to do further operations
     */
    protected abstract void onChatServiceConnected();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding is asynchronous. Until onServiceConnected runs, mBound is false and every
        // request method returns false without sending anything.
        executeBindService();
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy() releases the binding made in onCreate. With
        // BIND_AUTO_CREATE the service may stop once no client remains bound.
        executeUnbindService();

        super.onDestroy();
    }

    /**
     * This will bind to the local service internally
     */
    protected void executeBindService() {
        Intent intent = new Intent(this, ChatService.class);

        // BIND_AUTO_CREATE creates ChatService if it is not already running, so binding does not
        // depend on anyone else starting it.
        this.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * This will unbind from the remote service internally
     */
    protected void executeUnbindService() {
        unbindService(mConnection);
    }

    @Override
    public boolean sendMessageToChat(Message message) {
        boolean ret = false;

        if (mBound) {
            // The what code selects the request. Codes 0 to 6 are each used by exactly one method
            // in this class, so a new request type needs a code not yet taken.
            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.SEND_MESSAGE, 0, 0);
            msg.obj = message;

            try {
                mChatServiceSender.send(msg);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public boolean getPrevMessagesForChatRoom(ChatRoom chatRoom, long timeStamp) {
        boolean ret = false;

        // A null chatRoom returns false and nothing is sent.
        if (mBound && chatRoom != null) {

            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.GET_PREV_MSG, 0, 0);
            IChatService.MessageRequestDetails
                    requestDetails = new IChatService.MessageRequestDetails(chatRoom, timeStamp);

            msg.obj = requestDetails;

            try {
                mChatServiceSender.send(msg);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public boolean getNextMessagesForChatRoom(ChatRoom chatRoom) {
        boolean ret = false;

        if (mBound && chatRoom != null) {
            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.GET_NEXT_MSG, 0, 0);
            // The starting point is the room's last message time, which needs the non-null
            // chatRoom checked above.
            msg.obj = new IChatService.MessageRequestDetails(chatRoom, chatRoom.getLastMessageCreatedTime());

            try {
                mChatServiceSender.send(msg);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public boolean getMessagesDeltaFromServer(String chatId, long messageTime) {
        boolean ret = false;

        if (mBound) {
            IChatService.MessagesDeltaDetails messagesDeltaDetails =
                    new IChatService.MessagesDeltaDetails(chatId, messageTime);
            android.os.Message msg =
                    android.os.Message.obtain(null, IChatService.ServiceCommands.GET_MESSAGES_DELTA, 0, 0, messagesDeltaDetails);
            try {
                mChatServiceSender.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean deleteMessage(Message message) {
        boolean ret = false;

        // Only messages with a chat, a non-empty ID and a state other than CREATED or
        // ERROR_SENDING are sent for deletion. Anything else returns false.
        if (mBound && message != null && message.getChat() != null &&
                !TextUtils.isEmpty(message.getMessageId()) &&
                message.getState() != Constant.MessageState.CREATED &&
                message.getState() != Constant.MessageState.ERROR_SENDING) {

            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.DELETE_MESSAGE, 0, 0);
            msg.obj = message;
            try {
                mChatServiceSender.send(msg);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        return ret;
    }

    @Override
    public boolean markMessagesOfPartnerAsRead(String chatId, @Nullable String messageId) {
        boolean ret = false;

        // A null or empty chatId returns false. A null messageId is passed on unchanged.
        if (mBound && !TextUtils.isEmpty(chatId)) {
            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.MARK_MESSAGE_READ, 0, 0);
            msg.obj = new IChatService.ReadMarkDetails(chatId, messageId);
            try {
                mChatServiceSender.send(msg);
                ret = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public boolean requestChatRoomsFromServer(@Nullable String partnerId) {
        boolean ret = false;

        if (mBound) {
            // partnerId may be null and is sent as obj unchanged.
            android.os.Message msg = android.os.Message.obtain(null, IChatService.ServiceCommands.GET_LIST_OF_ROOMS, 0, 0, partnerId);
            try {
                mChatServiceSender.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here, so every selection falls through to the base class.
        switch (item.getItemId()) {
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int[] getIntArraysOf(@ArrayRes int resArrId) {
        return getResources().getIntArray(resArrId);
    }

    /**
     * Class for interacting with the main interface of the service.
     * The connection will be established in {@link #executeBindService()}
     */
    public ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  We are communicating with the
            // service using a Messenger, so here we get a client-side
            // representation of that from the raw IBinder object.
            mChatServiceSender = new Messenger(service);
            // mBound is set only after the sender exists, so the request methods that check mBound
            // find a usable sender.
            mBound = true;

            // This is called last so subclasses can already send requests from inside the
            // callback. It runs again on every reconnection.
            ChatActivityBase.this.onChatServiceConnected();
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mChatServiceSender = null;
            // The binding stays registered, so the system may call onServiceConnected again later.
            // Until then, requests return false.
            mBound = false;
        }
    };

    /**
     * This is for intercept the back press so the back key on the top bar and as well as the system's
     * back key can act correctly
     */
    @Override
    public void onBackPressed() {
        // As the task root, going back would leave the app. Instead, MainActivity is opened and
        // this activity is finished.
        if (isTaskRoot()) {
            startActivity(MainActivity.getStartIntent(this));
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
