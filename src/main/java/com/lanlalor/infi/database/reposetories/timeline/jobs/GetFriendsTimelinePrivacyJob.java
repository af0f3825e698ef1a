package com.lanlalor.infi.database.reposetories.timeline.jobs;

/**
 * Has no fields or methods and does not extend InfiJob, so it cannot be queued.
 */
public class GetFriendsTimelinePrivacyJob {
}
