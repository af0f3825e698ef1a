package com.lanlalor.infi.base.dagger.repostories;

import com.birbit.android.jobqueue.Job;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Serves as a bridge between the Repository module and the clients that want this data
 */
@Singleton
@Component(modules = RepositoryModule.class)
public interface RepositoryComponent {
  /**
   * Both targets use no-op injectors in DaggerRepositoryComponent, so neither gets fields set.
   */
  void inject(ActivityBase activity);
  void inject(Job job);
}
