package com.lanlalor.infi.chat;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlalor.infi.start.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the chat tests: Android's part in binding ChatService (Robolectric binds a service only to a
 * binder that it is given), and users made on the server replacement.
 */
final class ChatHost {

    private static ServiceController<ChatService> sService;

    private ChatHost() {
    }

    /** The end of the test's process ends the service too: its socket is closed. */
    static void endChatService() {
        if (sService != null) {
            sService.destroy();
            sService = null;
        }
    }

    /**
     * Creates ChatService as Android would on the first bind, and hands its binder to binders.
     * ChatService builds its job manager once per process, in a static field, on the Application
     * of its time: each test is a new process and gets a new one (AppStart.endProcess leaves it).
     */
    static ChatService bindChatService() {
        Application application = RuntimeEnvironment.getApplication();
        ChatService.mJobManager.stop();
        ChatService.mJobManager = new JobManager(new Configuration.Builder(application)
                .id("chatjobmanager").minConsumerCount(1).consumerKeepAlive(60).build());
        Intent intent = new Intent(application, ChatService.class);
        sService = Robolectric.buildService(ChatService.class, intent).create();
        ChatService service = sService.get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, ChatService.class), service.onBind(intent));
        return service;
    }

    /** Registers a user on the server; returns its session (token and user). */
    static JsonObject register(String name) throws IOException {
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        return new JsonParser().parse(AppStart.registerOnServer(email, "secret-" + name, name, "Test"))
                .getAsJsonObject().getAsJsonObject("body");
    }

    /** Registers a user and logs in as that user through the login screens. */
    static JsonObject logIn(String name) throws IOException {
        JsonObject session = register(name);
        AppStart.logIn(session.getAsJsonObject("user").get("email").getAsString(), "secret-" + name);
        return session;
    }

    static String id(JsonObject session) {
        return session.getAsJsonObject("user").get("id").getAsString();
    }
}
