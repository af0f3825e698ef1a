/*
 * Maintains one socket.io connection to a chat server and passes incoming notification events to
 * the notification manager. The server's IP is fetched first over HTTP. The IP request goes
 * through the app's request queue with this object as its callback. On success, the old socket is
 * closed and a new one is wired with a cookie-adding transport hook plus message and disconnect
 * listeners, then connected. A disconnect schedules a new lookup after ten seconds, and a timer
 * sends keep-alives and refetches the IP when the socket is found disconnected.
 */
package com.lanlalor.infi.chat.socket;

import android.util.Log;

import com.android.volley.Request;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.engineio.client.Transport;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Manager;
import com.github.nkzawa.socketio.client.Socket;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.InfiUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.network.base.GsonRequest;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.notification.util.InfiNotificationManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the callback of its own IP lookup request, so onRequestSuccess and onRequestFailure are
 * the only places the lookup result arrives.
 */
public class InfiSocket implements com.lanlalor.infi.network.base.Callback<Response<SocketIpResponse>> {

    private static final String TAG = "InfiSocket";
    private static final String SOCKET_URL_FORMAT = "http://%s:%s"; // IP, PORT
    private static final String PORT = "8080";
    private static final String SOCKET_EVENT_ID = "notification";


    /**
     * Outcome of the latest lookup: it holds the new socket as mResult, or an exception when the
     * lookup or socket setup failed.
     */
    private InfiResponse<Socket> mResponse;

    private Socket mSocket;
    /**
     * True while an IP lookup is pending; cleared on success, failure and closeSocket, so
     * reconnect paths cannot queue a second lookup meanwhile.
     */
    private boolean mIsLoading;
    private String mSocketURL;
    /**
     * Held weakly so registered callers can still be garbage collected; entries are read and
     * cleared in invokeSocketsCallbacks.
     */
    private HashSet<WeakReference<Callback>> mCallbacks = new HashSet<>();

    private Timer mTimer;
    private static final String KEEP_ALIVE = "keep";

    private static final String COOKIE_HEADER_FIELD = "Cookie";
    private static final String COOKIE_NAME = "infitoken=%s";

    /**
     * Starts the IP lookup right away, but only for a user logged in to the service; otherwise
     * nothing is fetched here.
     */
    public InfiSocket() {
        if (InfiUtils.isLoggedInToInfi() && JavaUtils.isEmpty(mSocketURL)) {
            executeGetSocketUrlRequest();
        }
    }


    public interface Callback {
        void getSocketResponse(InfiResponse<Socket> response);
    }

    /**
     * Removes this class's listeners before disconnecting, so the disconnect it causes does not
     * reach onDisconnect and schedule a reconnect. It also clears mIsLoading, which lets the next
     * lookup start even while one is pending.
     */
    public void closeSocket() {
        try {
            if (mSocket != null) {
                mSocket.off(SOCKET_EVENT_ID, onMessageReceived);
                mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
                mSocket.off(Socket.EVENT_CONNECT_ERROR, onDisconnect);
                mSocket.disconnect();
            }
            mIsLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.connected();
    }

    private void invokeSocketsCallbacks() {
        for (WeakReference<Callback> callbackRef : mCallbacks) {
            Callback callback = JavaUtils.getWeakRef(callbackRef);
            if (callback != null) {
                callback.getSocketResponse(mResponse);
            }
            mCallbacks.clear();
        }
    }


    @Override
    public void onRequestFailure(Throwable ex) {
        mIsLoading = false;
        mResponse = new InfiResponse<>();
        if (ex != null) {
            mResponse.mException = ex;
        }
        InfiLogger.logNetworkError(null, ex);
    }

    @Override
    public void onRequestSuccess(Response<SocketIpResponse> response) {
        String serverAddress = response.getResult().ip;
        mResponse = new InfiResponse<>();
        if (serverAddress != null && JavaUtils.isNotEmpty(serverAddress)) {

            mSocketURL = String.format(SOCKET_URL_FORMAT, serverAddress, PORT);
            InfiLogger.getInstance().logRemoteAndLocal(Log.ERROR, TAG, "IntiSocket onInfiRequestSuccess() called with: " + mSocketURL);

            try {
                InfiLogger.d(TAG, "InfiSocket - onInfiRequestSuccess() called with ip: " + mSocketURL);
                // Closing first drops the listeners and connection of any socket from an earlier
                // lookup before mSocket is replaced.
                closeSocket();
                mSocket = IO.socket(mSocketURL);
                if (mSocket != null) {
                    // Each new transport gets a hook that adds a Cookie header of the form
                    // infitoken=<token> to its requests, reading the token from the network
                    // manager on every request rather than once at setup.
                    mSocket.io().on(Manager.EVENT_TRANSPORT, new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Transport transport = (Transport) args[0];
                            transport.on(Transport.EVENT_REQUEST_HEADERS,
                                    new Emitter.Listener() {
                                        @Override
                                        public void call(Object... args) {
                                            @SuppressWarnings("unchecked")
                                            Map<String, String> headers
                                                    = (Map<String, String>) args[0];
                                            headers.put(COOKIE_HEADER_FIELD, String.format(COOKIE_NAME, BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken()));
                                        }
                                    });
                        }
                    });

                    mSocket.on(SOCKET_EVENT_ID, onMessageReceived);
                    mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                    mSocket.connect();
                    // The socket is reported as the result as soon as connect() is called, before
                    // the connection is actually established.
                    mResponse.mResult = mSocket;
                    startSendKeepAlive();
                }

            } catch (Throwable e) {
                mResponse.mException = e;
            }
        } else {
            // A null or empty ip counts as failure: mResponse carries an exception and no new
            // socket is created.
            mResponse.mException = new Exception();
            Exception throwable = new Exception("Failed to get Socket IP");
            InfiLogger.getInstance().logRemoteException(throwable);
            InfiLogger.e(TAG, "Cannot fetch socket ip", throwable);
        }
        mIsLoading = false;
        invokeSocketsCallbacks();

    }

    // URL to get the Socket IP
    private static final String SERVER_IP_LINK = "https://chat.example/";

    private void executeGetSocketUrlRequest() {
        if (!mIsLoading) {
            mIsLoading = true;
            GsonRequest<SocketIpResponse> socketIpResponseGsonRequest =
                    new GsonRequest<>(Request.Method.GET, com.lanlalor.infi.network.base.builder.RequestBuilder.resolveUrl(SERVER_IP_LINK),
                            SocketIpResponse.class, this, Request.Priority.IMMEDIATE,
                            null, null, null);

            BaseApplication.getInstance().getAppComponent().getNetworkManager().addToRequestQueue(socketIpResponseGsonRequest);
        }
    }

    /**
     * Handles server notification events; only a first argument that is a JSONObject is forwarded,
     * anything else is just logged.
     */
    private Emitter.Listener onMessageReceived = new Emitter.Listener() {
        @Override
        public void call(Object ... obj) {
            InfiLogger.d(TAG, "call() called with: arguments = [" + Arrays.toString(obj) + "]");
            if (JavaUtils.isNotNullNotEmpty(obj) && obj[0] instanceof JSONObject) {
                InfiLogger.d(TAG, "Message Received");
                JSONObject socketDataJsonObj = (JSONObject) obj[0];
                InfiNotificationManager.handleSocketMessageReceived(BaseApplication.getInstance(), socketDataJsonObj);
            }
        }
    };


    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... objectArguments) {
            InfiLogger.d(TAG, "onDisconnect.call() called with: arguments = [" + Arrays.toString(objectArguments) + "]");
            // Closing here also unregisters this listener, so one disconnect schedules one
            // reconnect; the ten-second wait runs on a new thread instead of blocking the thread
            // that delivered the event.
            closeSocket();
            // We wait 10 seconds and try to reconnect
            new Thread() {
                public void run() {
                    try {
                        sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    executeGetSocketUrlRequest();
                }
            }.start();
        }
    };


    // 3 minutes
    private static final int SOCKET_KEEP_ALIVE_INTERVAL_IN_MILLIS = 3 * 60 * 1000;

    // Sends a keep-alive periodically and refetches the socket IP if the socket is not connected
    public void startSendKeepAlive() {
        // Cancelling the old timer first keeps at most one keep-alive schedule running per
        // instance.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first run comes 30 seconds after scheduling, then every three minutes (180000 ms); a
        // disconnected socket at any run triggers a new IP lookup.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                mSocket.send(KEEP_ALIVE);
                InfiLogger.d(TAG, "Keep-Alive sent");
                if (!isConnected()) {
                    executeGetSocketUrlRequest();
                }
            }
        }, 30000, SOCKET_KEEP_ALIVE_INTERVAL_IN_MILLIS);
    }

    /**
     * Stops the keep-alives and the reconnect checks they perform, but leaves the socket itself
     * open.
     */
    public void socketToPassiveState() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
