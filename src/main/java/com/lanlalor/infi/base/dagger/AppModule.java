package com.lanlalor.infi.base.dagger;

import android.app.Application;
import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.gson.Gson;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.storage.GsonUtils;
import com.lanlalor.infi.database.reposetories.InfiContentResolver;
import com.lanlalor.infi.dispatcher.FirebaseQueueJobSchedulerService;
import com.lanlalor.infi.dispatcher.MyJobQueueSchedulerService;
import com.lanlalor.infi.network.NetworkManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Title: AppModule<br>
 * Description: This is a singleton App module implementation for the Dagger 2 lib
 */
@Module
public class AppModule {


    /**
     * Held for the providers that need a Context without taking one as a parameter.
     */
    private Application application;

    /**
     * Will be constructed with an application instance that will be used
     * to inject the application scope component modules.
     *
     * @param application The instance of the Application that will be used to inject components.
     */
    public AppModule(final Application application) {
        // Also handed out as the Application binding, so every injected Application is this same
        // instance.
        this.application = application;
    }

    /**
     * Will be used to provide the instance of our {@link AppInstance} to all classes that need it.
     *
     * @return The instance of our {@link AppInstance} implementation that should be injected.
     */
    @Provides
    @Singleton
    AppInstance provideSharedInstance() {
        return new AppInstance();
    }

    /**
     * Will be used to provide the instance of our {@link Application} to all classes that need it.
     *
     * @return The instance of our {@link Application} that should be injected.
     */
    @Provides
    @Singleton
    Application provideApplication() {
        return this.application;
    }

    /**
     * Will be providing a content resolver.
     *
     * @return The {@link ContentResolver};
     */
    @Provides
    @Singleton
    ContentResolver provideContentResolver() {
        // Taken from the application, so it lives as long as the application does.
        return this.application.getContentResolver();
    }

    /**
     * Providing the {@link JobManager} to our application.
     *
     * @param application The application the job manager is built for.
     * @return The configured {@link JobManager}.
     */
    @Provides
    @Singleton
    JobManager provideJobManager(Application application) {

        // Jobs are scheduled through the FirebaseQueueJobSchedulerService wrapper, with
        // MyJobQueueSchedulerService as the service it runs.
        Configuration.Builder builder = new Configuration.Builder(application)
                .scheduler(FirebaseQueueJobSchedulerService.createSchedulerFor(
                        MyJobQueueSchedulerService.class));
        // Job queue logging goes through the app's logger.
        builder.customLogger(InfiLogger.getInstance());
        builder.minConsumerCount(2).maxConsumerCount(10).consumerKeepAlive(120);
        // The job queue library uses this id to identify the manager; keep it stable so queued
        // jobs stay tied to it.
        builder.id("mainjobmanager");
        return new JobManager(builder.build());
    }

    /**
     * Will be used to provide an instance of the {@link NetworkManager}.
     *
     * @return The {@link NetworkManager} instance.
     */
    @Provides
    @Singleton
    NetworkManager provideNetworkManager() {
        // Built on the constructor's application instance rather than an injected one.
        return new NetworkManager(application);
    }

    /**
     * Returns the implementation of the {@link InfiContentResolver}.
     *
     * @return The new {@link InfiContentResolver}.
     */
    @Provides
    @Singleton
    InfiContentResolver provideInfiContentResolver() {
        return new InfiContentResolver();
    }

    /**
     * Will provide a Gson object for serialization
     *
     * @return The application's {@link Gson} instance.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        return GsonUtils.getInfiGson();
    }

}
