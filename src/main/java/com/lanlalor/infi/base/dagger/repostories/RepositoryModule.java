/*
 * Tells Dagger how to build eight feature repositories: timeline, user, group, feed,
 * notifications, chat, general and lifestyle. Every provider takes a ContentResolver and a
 * JobManager. It builds a remote data source around the JobManager and a local data source around
 * the ContentResolver, then wraps the pair in a BaseRepository. Each method is marked @Singleton,
 * so a @Singleton-scoped component that uses this module calls it at most once and gives the same
 * repository to every injection site.
 */
package com.lanlalor.infi.base.dagger.repostories;

import android.content.ContentResolver;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.database.reposetories.base.BaseRepository;
import com.lanlalor.infi.database.reposetories.chat.local.ChatLocalRepo;
import com.lanlalor.infi.database.reposetories.chat.local.IChatLocalRepo;
import com.lanlalor.infi.database.reposetories.chat.remote.ChatRemoteRepo;
import com.lanlalor.infi.database.reposetories.chat.remote.IChatRemoteRepo;
import com.lanlalor.infi.database.reposetories.feed.local.FeedLocalDataSource;
import com.lanlalor.infi.database.reposetories.feed.local.IFeedLocalDataSource;
import com.lanlalor.infi.database.reposetories.feed.remote.FeedRemoteDataSource;
import com.lanlalor.infi.database.reposetories.feed.remote.IFeedRemoteDataSource;
import com.lanlalor.infi.database.reposetories.general.local.GeneralLocalDataSource;
import com.lanlalor.infi.database.reposetories.general.local.IGeneralLocalDataSource;
import com.lanlalor.infi.database.reposetories.general.remote.GeneralRemoteDataSource;
import com.lanlalor.infi.database.reposetories.general.remote.IGeneralRemoteDataSource;
import com.lanlalor.infi.database.reposetories.group.local.GroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.database.reposetories.group.remote.GroupRemoteDataSource;
import com.lanlalor.infi.database.reposetories.group.remote.IGroupRemoteDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.local.ILifestyleLocalDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.local.LifestyleLocalDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.ILifestyleRemoteDataSource;
import com.lanlalor.infi.database.reposetories.lifestyle.remote.LifestyleRemoteDataSource;
import com.lanlalor.infi.database.reposetories.notifications.local.INotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.notifications.local.NotificationsLocalDataSource;
import com.lanlalor.infi.database.reposetories.notifications.remote.INotificationsRemoteDataSource;
import com.lanlalor.infi.database.reposetories.notifications.remote.NotificationsRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.local.ITimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.local.TimelineLocalDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.ITimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.timeline.remote.TimelineRemoteDataSource;
import com.lanlalor.infi.database.reposetories.user.local.IUserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.local.UserLocalRepo;
import com.lanlalor.infi.database.reposetories.user.remote.IUserRemoteRepo;
import com.lanlalor.infi.database.reposetories.user.remote.UserRemoteRepo;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * No method here supplies a ContentResolver or a JobManager, so Dagger must find both elsewhere in
 * the graph of any component that uses this module.
 */
@dagger.Module
public class RepositoryModule {

  /**
   * Provide the timeline repository instance
   *
   * @param mResolver - the content resolver used by the local data source
   * @param mJobManager - the job manager used by the remote data source
   * @return - the repository instance
   */
  @Provides
  @Singleton
  BaseRepository<ITimelineRemoteDataSource, ITimelineLocalDataSource> provideTimelineRepository
      (ContentResolver mResolver, JobManager mJobManager) {

    // The local variables are typed as the interfaces, so the repository is parameterised by the
    // contracts rather than by the concrete classes.
    final ITimelineRemoteDataSource timelineRemoteDataSource;
    final ITimelineLocalDataSource timelineLocalDataSource;

    // The diamond lets the compiler infer TimelineRemoteDataSource's type argument from the
    // interface type of the variable it is assigned to.
    timelineRemoteDataSource = new TimelineRemoteDataSource<>(mJobManager);
    timelineLocalDataSource = new TimelineLocalDataSource(mResolver);
    // Arguments go remote first and local second, matching the order of BaseRepository's type
    // parameters.
    return new BaseRepository<>(timelineRemoteDataSource, timelineLocalDataSource);
  }

  
  @Provides
  @Singleton
  BaseRepository<IUserRemoteRepo, IUserLocalRepo> provideUserRepository
      (ContentResolver mResolver, JobManager mJobManager) {

    final IUserRemoteRepo userRemoteRepo;
    final IUserLocalRepo userLocalRepo;

    userRemoteRepo = new UserRemoteRepo(mJobManager);
    userLocalRepo = new UserLocalRepo(mResolver);
    return new BaseRepository<>(userRemoteRepo, userLocalRepo);
  }


  /**
   * Dagger keys the binding by its full parameterised return type. A second provider returning
   * BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> would be a duplicate binding
   * error.
   */
  @Provides
  @Singleton
  BaseRepository<IGroupRemoteDataSource, IGroupLocalDataSource> provideGroupRepository
      (ContentResolver mResolver, JobManager mJobManager) {

    final IGroupRemoteDataSource groupRemoteDataSource;
    final IGroupLocalDataSource groupLocalDataSource;

    groupRemoteDataSource = new GroupRemoteDataSource(mJobManager);
    groupLocalDataSource = new GroupLocalDataSource(mResolver);
    return new BaseRepository<>(groupRemoteDataSource, groupLocalDataSource);
  }

  /**
   * Only the returned repository is null-checked by its factory. The data sources built here are
   * handed straight to BaseRepository without a check.
   */
  @Provides
  @Singleton
  BaseRepository<IFeedRemoteDataSource, IFeedLocalDataSource> provideFeedRepository
      (ContentResolver mResolver, JobManager mJobManager) {

    final IFeedRemoteDataSource feedRemoteDataSource;
    final IFeedLocalDataSource feedLocalDataSource;

    feedRemoteDataSource = new FeedRemoteDataSource(mJobManager);
    feedLocalDataSource = new FeedLocalDataSource(mResolver);
    return new BaseRepository<>(feedRemoteDataSource, feedLocalDataSource);
  }


  /**
   * Its pair of type arguments differs from those of every other provider in this class, which is
   * what lets Dagger tell the eight repositories apart.
   */
  @Provides
  @Singleton
  BaseRepository<INotificationsRemoteDataSource, INotificationsLocalDataSource>
  provideNotificationsRepository(ContentResolver mResolver, JobManager mJobManager) {

    final INotificationsRemoteDataSource notificationsRemoteDataSource;
    final INotificationsLocalDataSource notificationsLocalDataSource;

    notificationsRemoteDataSource = new NotificationsRemoteDataSource(mJobManager);
    notificationsLocalDataSource = new NotificationsLocalDataSource(mResolver);
    return new BaseRepository<>(notificationsRemoteDataSource, notificationsLocalDataSource);
  }


  /**
   * Chat uses Repo-suffixed interfaces as the user provider does, but it is built the same way:
   * JobManager to the remote side, ContentResolver to the local side.
   */
  @Provides
  @Singleton
  BaseRepository<IChatRemoteRepo, IChatLocalRepo> provideChatRepository
      (ContentResolver mResolver, JobManager mJobManager) {
    final IChatRemoteRepo chatRemoteRepo;
    final IChatLocalRepo chatLocalRepo;

    chatRemoteRepo = new ChatRemoteRepo(mJobManager);
    chatLocalRepo = new ChatLocalRepo(mResolver);
    return new BaseRepository<>(chatRemoteRepo, chatLocalRepo);
  }
  
  @Provides
  @Singleton
  BaseRepository<IGeneralRemoteDataSource, IGeneralLocalDataSource>
  provideGeneralRepository(ContentResolver mResolver, JobManager mJobManager) {

    final IGeneralRemoteDataSource generalRemoteDataSource;
    final IGeneralLocalDataSource generalLocalDataSource;

    generalRemoteDataSource = new GeneralRemoteDataSource(mJobManager);
    generalLocalDataSource = new GeneralLocalDataSource(mResolver);
    return new BaseRepository<>(generalRemoteDataSource, generalLocalDataSource);
  }

  /**
   * A new feature repository is added by writing a method of this shape whose return type is a
   * BaseRepository parameterisation not used by any other provider.
   */
  @Provides
  @Singleton
  BaseRepository<ILifestyleRemoteDataSource, ILifestyleLocalDataSource>
  provideLifestyleRepository(ContentResolver mResolver, JobManager mJobManager) {

    final ILifestyleRemoteDataSource lifestyleRemoteDataSource;
    final ILifestyleLocalDataSource lifestyleLocalDataSource;

    lifestyleRemoteDataSource = new LifestyleRemoteDataSource(mJobManager);
    lifestyleLocalDataSource = new LifestyleLocalDataSource(mResolver);
    return new BaseRepository<>(lifestyleRemoteDataSource, lifestyleLocalDataSource);
  }
}
