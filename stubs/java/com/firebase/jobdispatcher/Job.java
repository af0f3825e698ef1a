// Stand-in for firebase-jobdispatcher: Job and its Builder.
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * One scheduled piece of work: the JobService that runs it, its tag and extras, and when and how
 * it may run.
 */
public final class Job {

    final Class<? extends JobService> mService;
    final String mTag;
    final boolean mReplaceCurrent;
    final int mLifetime;
    final int mConstraints;
    final RetryStrategy mRetryStrategy;
    final JobTrigger.ExecutionWindowTrigger mTrigger;
    final Bundle mExtras;

    private Job(Builder builder) {
        mService = builder.mService;
        mTag = builder.mTag;
        mReplaceCurrent = builder.mReplaceCurrent;
        mLifetime = builder.mLifetime;
        mConstraints = builder.mConstraints;
        mRetryStrategy = builder.mRetryStrategy;
        mTrigger = builder.mTrigger;
        mExtras = builder.mExtras;
    }

    public static final class Builder {
        private Class<? extends JobService> mService;
        private String mTag;
        private boolean mReplaceCurrent;
        private int mLifetime;
        private int mConstraints;
        private RetryStrategy mRetryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        // Without a trigger the job may run at once.
        private JobTrigger.ExecutionWindowTrigger mTrigger = Trigger.executionWindow(0, 0);
        private Bundle mExtras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            mReplaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            mLifetime = lifetime;
            return this;
        }

        /**
         * The constraints are Constraint flags; several are or-ed together.
         */
        public Builder setConstraints(int... constraints) {
            mConstraints = 0;
            for (int constraint : constraints) {
                mConstraints |= constraint;
            }
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            mRetryStrategy = retryStrategy;
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            mTrigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            mExtras = extras;
            return this;
        }

        /**
         * Only a missing service or tag is refused here; the library's builder also validates the
         * job through its validator.
         */
        public Job build() {
            if (mService == null || mTag == null) {
                throw new IllegalArgumentException("A job needs a service and a tag");
            }
            return new Job(this);
        }
    }
}
