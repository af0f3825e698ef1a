/*
 * Implements RepositoryComponent through a builder whose build step creates the component. Both
 * inject methods pass their argument to Dagger's no-op members injector, so no field of the
 * activity or job is filled. The module handed to the builder is null-checked and then dropped,
 * and build needs no arguments.
 */
package com.lanlalor.infi.base.dagger.repostories;

import com.birbit.android.jobqueue.Job;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerRepositoryComponent implements RepositoryComponent {
  private DaggerRepositoryComponent(Builder builder) {
    assert builder != null;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static RepositoryComponent create() {
    return new Builder().build();
  }

  @Override
  public void inject(ActivityBase activity) {
    MembersInjectors.<ActivityBase>noOp().injectMembers(activity);
  }

  @Override
  public void inject(Job job) {
    MembersInjectors.<Job>noOp().injectMembers(job);
  }

  public static final class Builder {
    private Builder() {}

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // A null module still throws NullPointerException here, although the module is never stored
      // or used.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public RepositoryComponent build() {
      return new DaggerRepositoryComponent(this);
    }
  }
}
