/*
 * Gives static access, from anywhere in the app, to eight feature repositories (timeline, user,
 * group, feed, notifications, chat, general, lifestyle), each a pair of one remote and one local
 * data source. Every getter asks AppInstance.sharedInstance().getAppComponent() again on each call
 * and keeps no field of its own, so callers get whatever instance the component hands back.
 * Through BaseRepository's type bounds, the remote half of each pair can queue and cancel jobs and
 * the local half can reach a ContentResolver.
 */
package com.lanlalor.infi.database.reposetories;

import com.lanlalor.infi.base.utilities.AppInstance;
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

/**
 * The type arguments on each getter fix which remote and local interfaces getRemoteDataSource()
 * and getLocalDataSource() return, so call sites need no cast.
 */
public class Repo {

    public static BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> getTimelineRepository() {
        return AppInstance.sharedInstance().getAppComponent().getTimelineRepository();
    }

    public static BaseRepository<IUserRemoteRepo, IUserLocalRepo> getUserRepository() {
        return AppInstance.sharedInstance().getAppComponent().getUserRepository();
    }

    public static BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> getGroupRepository() {
        return AppInstance.sharedInstance().getAppComponent().getGroupRepository();
    }

    public static BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> getFeedRepository() {
        return AppInstance.sharedInstance().getAppComponent().getFeedRepository();
    }

    public static BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource> getNotificationsRepository() {
        return AppInstance.sharedInstance().getAppComponent().getNotificationsRepository();
    }

    /**
     * The chat pair's local side offers FlowCursor queries as well as getters that return ChatRoom
     * and Message models.
     */
    public static BaseRepository<IChatRemoteRepo, IChatLocalRepo> getChatRepository() {
        return AppInstance.sharedInstance().getAppComponent().getChatRepository();
    }

    public static BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource> getGeneralRepository() {
        return AppInstance.sharedInstance().getAppComponent().getGeneralRepository();
    }

    public static BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource> getLifestyleRepository() {
        return AppInstance.sharedInstance().getAppComponent().getLifestyleRepository();
    }

}
