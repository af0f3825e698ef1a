/*
 * Declares a plain class with no fields, methods or supertype.
 */
package com.lanlalor.infi.database.reposetories.timeline.jobs;

public class ChangePrivacyOfAllStoryMomentsJob {
}
