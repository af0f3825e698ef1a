package com.lanlalor.infi.share;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.privacy.ServerCalls;
import com.lanlalor.infi.start.AppStart;

import java.io.IOException;

/**
 * For tests: an account on the server replacement, registered as on another device, that calls
 * the server with its own token; the tests' user logs the app in with one (logInApp).
 */
public class Account {

    public static final String PASSWORD = "secret-pass-5";

    public final String email;
    public final String id;
    public final String token;

    public Account(String firstName, String lastName) throws IOException {
        email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
        JsonObject body = new JsonParser().parse(AppStart.registerOnServer(email, PASSWORD, firstName, lastName))
                .getAsJsonObject().getAsJsonObject("body");
        token = body.get("token").getAsString();
        id = body.getAsJsonObject("user").get("id").getAsString();
    }

    /** The body of the server's answer to this account's request. */
    public JsonElement call(String method, String path, String json) throws IOException {
        return new JsonParser().parse(ServerCalls.call(method, path, json, token)).getAsJsonObject().get("body");
    }

    /** The same, as text; empty when the call fails (for waits). */
    public String read(String path) {
        try {
            return call("GET", path, null).toString();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /** A published public story of this account with one text moment; its id. */
    public String publicStory(String title) throws IOException {
        return publishPublic(title).getAsJsonObject("story").get("story_id").getAsString();
    }

    /** The same, but the id of the story's one moment. */
    public String publicMoment(String title) throws IOException {
        return publishPublic(title).getAsJsonObject("moments").keySet().iterator().next();
    }

    private JsonObject publishPublic(String title) throws IOException {
        return call("POST", "/user/self/timeline/story/andmoments", "{\"story_title\":\"" + title
                + "\",\"permission\":3,\"moments\":[{\"content_type\":\"text\",\"content\":\"hello\"}]}")
                .getAsJsonObject();
    }

    /** Logs the app in as this account through the login screens. */
    public void logInApp() {
        AppStart.logIn(email, PASSWORD);
    }
}
