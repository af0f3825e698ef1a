/*
 * Marker StatusEvent subtype that adds no fields and is told apart only by its type.
 */
package com.lanlalor.infi.database.reposetories.timeline.events.privacy;

import com.lanlalor.infi.database.custom.StatusEvent;

public class BulkPrivacySetEvent extends StatusEvent {
}
