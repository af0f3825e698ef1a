// Stand-in replacement of the app's server: starts the HTTP API and the chat socket on this machine.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the REST paths that the app's *API classes build (under any of the base URLs the code
 * names, whose scheme and host the app's RequestBuilder replaces with {@link #URL_PROPERTY}), the
 * socket address GET of InfiSocket and a socket.io server for the "notification" events.
 * Everything is kept in memory for the life of the process.
 */
public class StubServer {

    /** The setting that points the app at this server. */
    public static final String URL_PROPERTY = "infi.server.url";
    private static final String HOST = "127.0.0.1";

    private static StubServer sInstance;

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final StubSocket mSocket;
    private final Store mStore;
    private final String mBaseUrl;

    private StubServer(int port, int socketPort) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        mBaseUrl = "http://" + HOST + ":" + mHttpServer.getAddress().getPort();
        mSocket = new StubSocket(HOST, socketPort);
        mStore = new Store(mBaseUrl, mSocket);
        mSocket.setStore(mStore);
        mHttpServer.createContext("/", new Router(mStore));
        mExecutor = Executors.newFixedThreadPool(8);
        mHttpServer.setExecutor(mExecutor);
    }

    /** Starts on a free loopback port and returns the base URL "http://127.0.0.1:PORT". */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    /**
     * Starts on the given port (0 picks a free one), sets {@link #URL_PROPERTY} and returns the
     * base URL. A second call while running returns the running server's URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (sInstance == null) {
            StubServer server = new StubServer(port, Integer.getInteger("infi.socket.port", StubSocket.APP_SOCKET_PORT));
            server.mSocket.start();
            server.mHttpServer.start();
            sInstance = server;
            System.setProperty(URL_PROPERTY, server.mBaseUrl);
        }
        return sInstance.mBaseUrl;
    }

    public static synchronized void stop() {
        if (sInstance != null) {
            sInstance.mHttpServer.stop(0);
            sInstance.mExecutor.shutdownNow();
            sInstance.mSocket.stop();
            sInstance = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    public static synchronized String getUrl() {
        return sInstance != null ? sInstance.mBaseUrl : null;
    }

    /** The running server's storage, for callers that look at what it holds. */
    public static synchronized Store getStore() {
        return sInstance != null ? sInstance.mStore : null;
    }

    /** Args: [port] (0 or none for a free port). Prints the URL and runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println(url);
        System.out.println("chat socket: " + sInstance.mSocket.getAddress());
        System.out.flush();
    }
}
