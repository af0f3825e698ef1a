package com.lanlalor.infi.privacy;

import com.lanlalor.infi.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * For tests: what the server replacement answers the logged-in user (the app's token), as another
 * client of the server would ask it; used to check what the app's jobs left on the server.
 */
public final class ServerCalls {

    private ServerCalls() {
    }

    /**
     * Ends what the app's process keeps that AppStart.endProcess leaves: the default EventBus,
     * whose main-thread poster waits for ever for a looper message that the end of a test dropped,
     * so that no later test would get its main-thread events.
     */
    public static void endProcess() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    public static String get(String path) throws IOException {
        return call("GET", path, null, token());
    }

    /** A request with a JSON body, for the given token (another user's session). */
    public static String call(String method, String path, String json, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("infi.server.url") + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("x-access-token", token);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }

    public static String token() {
        return BaseApplication.getInstance().getAppComponent().getNetworkManager().getToken();
    }
}
