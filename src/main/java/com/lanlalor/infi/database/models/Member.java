/*
 * Describes one membership of a member entity in a group entity, with join time and role id, as a
 * DBFlow model that also serves as an IBaseEntityItem. Through IBaseEntityItem it exposes the
 * group as its entity and reports relation status 0. The nested API class holds static queries
 * against the Member table: writing a role row, counting a user's memberships and deleting one
 * membership.
 */
package com.lanlalor.infi.database.models;

import android.support.annotation.NonNull;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.custom.TableAPI;
import com.lanlalor.infi.social.IBaseEntityItem;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Member extends BaseModel implements IBaseEntityItem {
    public static final String TABLE_NAME = "members";

    BaseEntity member;

    BaseEntity group;

    long joinedTime;

    int roleId;

    public BaseEntity getMember() {
        return member;
    }

    public void setMember(BaseEntity member) {
        this.member = member;
    }

    public BaseEntity getGroup() {
        return group;
    }

    public void setGroup(BaseEntity group) {
        this.group = group;
    }

    public long getJoinedTime() {
        return joinedTime;
    }

    public void setJoinedTime(long joinedTime) {
        this.joinedTime = joinedTime;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    @Override
    public BaseEntity getEntity() {
        // The item presented through IBaseEntityItem is the group, not the member.
        return getGroup();
    }

    @Override
    public int getRelationStatus() {
        return 0;
    }

    @Override
    public void setRelationStatus(@Constant.User.RelationType int status) {

    }

    public static class API extends TableAPI {
        @NonNull
        private static Class<Member> getTable() {
            return Member.class;
        }

        public static void updateRole(String groupId, String memberId, int roleId) {
            // Writes a row with the given ids and role and stamps joined_time with the current
            // time in milliseconds.
            SQLite.insert(getTable())
                    .columnValues(Member_Table.groupId.is(groupId),
                            Member_Table.memberId.is(memberId), Member_Table.role_id.is(roleId),
                            Member_Table.joined_time.is(System.currentTimeMillis()))
                    .execute();

        }

        public static long fetchTotalCountForUser(String userId) {
            // Counts membership rows in which the user appears as the member.
            return SQLite.selectCountOf().from(getTable())
                    .where(Member_Table.memberId.eq(userId)).count();
        }

        public static boolean delete(DatabaseWrapper wrapper, String groupId, String memberId) {

            // Matches rows on both group id and member id, and runs through the given database
            // wrapper.
            final long count = SQLite.delete(getTable())
                    .where(Member_Table.groupId.eq(groupId), Member_Table.memberId.eq(memberId))
                    .executeUpdateDelete(wrapper);

            // True only when exactly one row was removed; zero or several matches give false.
            return count == 1;
        }
    }

    interface Columns {
        String JOINED_TIME = "joined_time";
        String ROLE_ID = "role_id";
        String GROUP = "group";
        String MEMBER = "member";
    }
}
