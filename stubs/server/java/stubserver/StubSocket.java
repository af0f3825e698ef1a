// Stand-in replacement of the app's chat socket server: a socket.io 1.x server (netty-socketio) pushing "notification" events.
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ConnectListener;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * InfiSocket connects to "http://" + server_ip + ":8080" with the cookie "infitoken=TOKEN". Each
 * connection joins a room named after its user, and {@link #push} sends a "notification" event
 * to every connection of that user.
 */
class StubSocket {

    /** The port that InfiSocket dials (its PORT constant). */
    static final int APP_SOCKET_PORT = 8080;
    static final String EVENT = "notification";

    private final String mHost;
    private final int mWantedPort;
    private final ObjectMapper mMapper = new ObjectMapper();
    private SocketIOServer mServer;
    private int mPort;
    private Store mStore;

    StubSocket(String host, int port) {
        mHost = host;
        mWantedPort = port;
    }

    void setStore(Store store) {
        mStore = store;
    }

    /**
     * Binds the app's port when it is free, else a free port. The address handed to InfiSocket is
     * then "127.0.0.1:PORT#", whose fragment swallows the ":8080" that the app appends.
     */
    void start() throws IOException {
        int port = isFree(mWantedPort) ? mWantedPort : 0;
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName(mHost))) {
                port = probe.getLocalPort();
            }
        }
        mServer = create(port);
        mServer.start();
        mPort = port;
    }

    private boolean isFree(int port) {
        try {
            new ServerSocket(port, 1, InetAddress.getByName(mHost)).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private SocketIOServer create(int port) {
        Configuration config = new Configuration();
        config.setHostname(mHost);
        config.setPort(port);
        SocketIOServer server = new SocketIOServer(config);
        server.addConnectListener(new ConnectListener() {
            @Override
            public void onConnect(SocketIOClient client) {
                String token = tokenOf(client);
                String uid;
                synchronized (mStore) {
                    uid = mStore.userIdForToken(token);
                }
                if (uid == null) {
                    client.disconnect();
                } else {
                    client.joinRoom(uid);
                }
            }
        });
        return server;
    }

    private static String tokenOf(SocketIOClient client) {
        String cookie = client.getHandshakeData().getHttpHeaders().get("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                c = c.trim();
                if (c.startsWith("infitoken=")) return c.substring("infitoken=".length());
            }
        }
        return client.getHandshakeData().getSingleUrlParam("token");
    }

    void stop() {
        if (mServer != null) {
            mServer.stop();
            mServer = null;
        }
    }

    int getPort() {
        return mPort;
    }

    /** What the socket address GET answers as "server_ip". */
    String getAddress() {
        return mPort == APP_SOCKET_PORT ? mHost : mHost + ":" + mPort + "#";
    }

    void push(String userId, JsonObject payload) {
        if (mServer == null) return;
        try {
            JsonNode node = mMapper.readTree(J.GSON.toJson(payload));
            mServer.getRoomOperations(userId).sendEvent(EVENT, node);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
