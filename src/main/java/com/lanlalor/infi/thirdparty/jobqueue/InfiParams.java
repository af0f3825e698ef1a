/*
 * Wraps the job queue's Params so that tags are filtered before they reach the base addTags. Tags
 * that are null, or that JavaUtils.isNullEmptyOrWhiteSpaceOnly rejects, are dropped. Their array
 * indexes are reported through InfiLogger's remote exception log, together with the job's single
 * and group ids. A tag array that fails the null-or-empty check is logged and adds nothing.
 */
package com.lanlalor.infi.thirdparty.jobqueue;

import com.birbit.android.jobqueue.Params;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;

import java.util.ArrayList;

public class InfiParams extends Params {
    private static final String TAG = "InfiParams";

    public InfiParams(int priority) {
        super(priority);
    }

    @Override
    public Params addTags(String... newTags) {
        final StringBuilder jobInfoSB = new StringBuilder();
        jobInfoSB.append("Job Single Id=")
                .append(getSingleId())
                .append("Job Group Id=")
                .append(getGroupId())
                .append(' ');

        // Returns this without calling super.addTags, so no tags are added at all; the log line
        // built so far carries the job ids.
        if (!JavaUtils.isNotNullNotEmpty(newTags)) {
            jobInfoSB.append("newTags are null or empty !!");
            InfiLogger.getInstance().logRemoteException(jobInfoSB.toString());
            return this;
        }

        final int newTagsLength = newTags.length;
        // Capacity is the full length because in the best case every tag survives the filter.
        final ArrayList<String> newTagsWithoutNulls = new ArrayList<>(newTagsLength);

        final ArrayList<Integer> indexesOfTagsThatAreNull = new ArrayList<>();
        final ArrayList<Integer> indexesOfTagsThatAreEmpty = new ArrayList<>();

        // Each index lands in exactly one bucket. For example, {"a", null, " "} gives null indexes
        // [1] and survivors ["a"]; " " goes to the empty indexes if the utility counts whitespace
        // as empty.
        for (int i = 0; i < newTagsLength; i++) {
            String newTag = newTags[i];
            if (newTag == null) {
                indexesOfTagsThatAreNull.add(i);
            } else if (JavaUtils.isNullEmptyOrWhiteSpaceOnly(newTag)) {
                indexesOfTagsThatAreEmpty.add(i);
            } else {
                newTagsWithoutNulls.add(newTag);
            }
        }

        // A report is logged and a filtered copy is passed only when something was dropped;
        // otherwise the caller's array goes to super unchanged.
        if (!indexesOfTagsThatAreNull.isEmpty() || !indexesOfTagsThatAreEmpty.isEmpty()) {
            jobInfoSB.append("indexesOfTagsThatAreNull=")
                    .append(indexesOfTagsThatAreNull.toString())
                    .append(", indexesOfTagsThatAreEmpty=")
                    .append(indexesOfTagsThatAreEmpty.toString());
            InfiLogger.getInstance().logRemoteException(jobInfoSB.toString());
            String[] newTagsWithoutNullsArr = new String[newTagsWithoutNulls.size()];
            newTagsWithoutNulls.toArray(newTagsWithoutNullsArr);
            return super.addTags(newTagsWithoutNullsArr);
        }

        return super.addTags(newTags);
    }
}
