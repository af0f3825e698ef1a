package com.lanlalor.infi.login;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * For tests: what the server replacement holds (it runs outside the app's sandbox, so it is read
 * through the system class loader), where a job ends on the server and the app's API can't show
 * it, such as the reset token that the server would mail.
 */
public final class ServerStore {

    private ServerStore() {
    }

    /** One of the server's maps by its field name, e.g. "users", "tokens", "devices". */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> map(String name) throws Exception {
        Object store = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader())
                .getMethod("getStore").invoke(null);
        Field field = store.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, V>) field.get(store);
    }

    /** The server's id of the account with the e-mail. */
    public static String userId(String email) throws Exception {
        return ServerStore.<String>map("emailToUser").get(email);
    }

    /** The server's record of the account, as JSON text. */
    public static String user(String email) throws Exception {
        return String.valueOf(map("users").get(userId(email)));
    }
}
