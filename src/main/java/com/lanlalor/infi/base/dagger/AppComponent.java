/*
 * Declares the application-scope object graph, built from RepositoryModule and AppModule. Each
 * method exposes one @Singleton object, so code holding the component can fetch shared services
 * without constructing them. The repository getters return a BaseRepository typed by a remote and
 * local data source pair for each domain. DaggerAppComponent implements every method by reading a
 * cached provider.
 */
package com.lanlalor.infi.base.dagger;

import android.app.Application;
import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.google.gson.Gson;
import com.lanlalor.infi.base.dagger.repostories.RepositoryModule;
import com.lanlalor.infi.database.reposetories.InfiContentResolver;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.database.reposetories.chat.remote.IChatRemoteRepo;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.database.reposetories.feed.remote.IFeedRemoteDataSource;
import com.lanlalor.infi.database.reposetories.general.local.IGeneralLocalDataSource;
import com.lanlalor.infi.database.reposetories.general.remote.IGeneralRemoteDataSource;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.local.ILifestyleLocalDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.notifications.remote.INotificationsRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.network.NetworkManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Title: AppComponent<br>
 * Description: Singleton Dagger component interface for the application scope
 */
@Singleton
@Component(
        modules = {
                RepositoryModule.class, AppModule.class,})
public interface AppComponent {
    // Returns the same Application instance that was passed into the AppModule constructor.
    Application getApplication();

    ContentResolver getContentResolver();

    // AppModule configures the job manager with a queue scheduler service, the app's logger, 2 to
    // 10 consumers and a keep-alive of 120. Every repository receives this one instance.
    JobManager getJobManager();

    NetworkManager getNetworkManager();

    InfiContentResolver getInfiContentResolver();

    // Each repository pairs the remote and local data source interfaces for one domain.
    // RepositoryModule builds them from the shared ContentResolver and JobManager.
    BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> getTimelineRepository();

    BaseRepository<IUserRemoteRepo, IUserLocalRepo> getUserRepository();

    BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> getGroupRepository();

    BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> getFeedRepository();

    BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource> getNotificationsRepository();

    BaseRepository<IChatRemoteRepo, IChatLocalRepo> getChatRepository();

    BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource> getGeneralRepository();

    BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource> getLifestyleRepository();

    // Comes from GsonUtils.getInfiGson() and is kept for the component's lifetime.
    Gson getGson();
}
