/*
 * Creates a group on the server, then stores it locally and opens a chat room for it. The
 * persisted, network-requiring job does nothing in onAdded, so no local row exists until the
 * server has returned the new group. onRun saves the returned detail under its id together with
 * the signed-in user's id, converts it to a BaseEntity and inserts a ChatRoom keyed by the same
 * id. A reply with no usable id is logged remotely rather than thrown, so in that case the job
 * ends without a retry.
 */
package com.lanlalor.infi.database.reposetories.group.jobs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.converters.NetworkConverter;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.ChatRoom;
import com.lanlalor.infi.database.reposetories.group.local.IGroupLocalDataSource;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.group.GroupDetail;
import com.lanlalor.infi.network.requests.GroupAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

public class CreateGroupJob extends InfiJob {
    private static final String TAG = "CreateGroupJob";
    private String mGroupName;
    private String mAbout;
    @Constant.Group.GroupType
    private int mGroupType;
    @Constant.Group.GroupCategoryId
    private int mGroupCategoryId;
    private Long mStartTime;

    public CreateGroupJob(String groupName, String about, int groupType, int groupCategoryId, Long startTime) {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG + groupName + startTime)
                .setRequiresNetwork(true) // no need to schedule until the network connection is available
                .setPersistent(true)); // Job should persist between reboots
        mGroupName = groupName;
        mAbout = about;
        mGroupType = groupType;
        mGroupCategoryId = groupCategoryId;
        mStartTime = startTime;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

        InfiResponse<InfiServerResponse<GroupDetail>> infiResponse;
        infiResponse = GroupAPI.createNewGroup(mGroupName, mGroupType, mGroupCategoryId, mStartTime, mAbout).executeSync();
        NetworkManager.throwInfiException(infiResponse);
        GroupDetail data = infiResponse.getResult().getData();

        // A null data payload leaves groupId null, which the blank check below treats the same as
        // an empty id.
        String groupId = null;
        if (data != null)
            groupId = data.getId();

        if (JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(groupId)) {
            IGroupLocalDataSource groupLocalDataSource = BaseApplication.getInstance().getAppComponent().getGroupRepository().getLocalDataSource();
            String selfUID = AppInstance.sharedInstance().getSelfUID();
            // This saveGroup call also gets the signed-in user's uid, unlike the two-argument call
            // in FetchGroupJob.
            groupLocalDataSource.saveGroup(groupId, infiResponse.getResult().mData, selfUID);
            createNewChatRoomFromGroup(groupId, NetworkConverter.groupConvertToBaseEntity(infiResponse.getResult().mData));
        } else
            InfiLogger.getInstance().logRemoteException(new RuntimeException("groupId == null after creating group response"));

    }

    /**
     * The chat id equals the group id. The room's picture and name are copied from the converted
     * entity, which is also kept as the partner.
     */
    public void createNewChatRoomFromGroup(String groupId, BaseEntity groupEntity) {
        ChatRoom newChatRoom = new ChatRoom();
        newChatRoom.setChatId(groupId);
        newChatRoom.setPartner(groupEntity);
        newChatRoom.setChatPicture(groupEntity.getProfileImageUrl());
        newChatRoom.setChatName(groupEntity.getName());
        newChatRoom.insert();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
        // Defers to InfiJob's retry policy, unlike the membership jobs, which cancel on any
        // throwable.
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
