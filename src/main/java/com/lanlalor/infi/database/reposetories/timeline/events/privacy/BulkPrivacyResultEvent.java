/*
 * Event that carries a list of bulk privacy operations on top of the StatusEvent base; the
 * single-operation constructor wraps its argument in an immutable one-element list.
 */
package com.lanlalor.infi.database.reposetories.timeline.events.privacy;

import com.lanlalor.infi.database.custom.StatusEvent;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;

import java.util.Collections;
import java.util.List;

public class BulkPrivacyResultEvent extends StatusEvent {

    private List<BulkPrivacyOperation> mOperations;

    public BulkPrivacyResultEvent(BulkPrivacyOperation operation) {
        this(Collections.singletonList(operation));
    }

    public BulkPrivacyResultEvent(List<BulkPrivacyOperation> operations) {
        mOperations = operations;
    }

    /**
     * Leaves the operation list null.
     */
    public BulkPrivacyResultEvent() {
    }


    public List<BulkPrivacyOperation> getOperations() {
        return mOperations;
    }
}
