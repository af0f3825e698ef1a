package com.lanlalor.infi.database;

import com.lanlalor.infi.database.models.AbstractInterest_Table;
import com.lanlalor.infi.database.models.BaseEntity_Table;
import com.lanlalor.infi.database.models.Career_Table;
import com.lanlalor.infi.database.models.ChatRoom_Table;
import com.lanlalor.infi.database.models.Circle_Table;
import com.lanlalor.infi.database.models.Comment_Table;
import com.lanlalor.infi.database.models.Education_Table;
import com.lanlalor.infi.database.models.FamilyMember_Table;
import com.lanlalor.infi.database.models.Feed_Table;
import com.lanlalor.infi.database.models.FriendToCircle_Table;
import com.lanlalor.infi.database.models.Friend_Table;
import com.lanlalor.infi.database.models.GlobalMap_Table;
import com.lanlalor.infi.database.models.Group_Table;
import com.lanlalor.infi.database.models.HobbyCategory_Table;
import com.lanlalor.infi.database.models.Hobby_Table;
import com.lanlalor.infi.database.models.LogInfi_Table;
import com.lanlalor.infi.database.models.Member_Table;
import com.lanlalor.infi.database.models.Message_Table;
import com.lanlalor.infi.database.models.MomentExtendedData_Table;
import com.lanlalor.infi.database.models.MomentToCircle_Table;
import com.lanlalor.infi.database.models.Moment_Table;
import com.lanlalor.infi.database.models.Month_Table;
import com.lanlalor.infi.database.models.NotificationDB_Table;
import com.lanlalor.infi.database.models.Platform_Table;
import com.lanlalor.infi.database.models.Residence_Table;
import com.lanlalor.infi.database.models.Story_Table;
import com.lanlalor.infi.database.models.SyncRowQueryModel_QueryTable;
import com.lanlalor.infi.database.models.SyncRow_Table;
import com.lanlalor.infi.database.models.Tag_Table;
import com.lanlalor.infi.database.models.TaggedUser_Table;
import com.lanlalor.infi.database.models.TimelineRow_QueryTable;
import com.lanlalor.infi.database.models.UploadRow_QueryTable;
import com.lanlalor.infi.database.models.User_Table;
import com.lanlalor.infi.database.models.Year_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * Definition of InfiDatabase: its migrations by version, then every table and query model that it
 * holds. Tables are created in this order.
 */
public final class InfiDatabase_Database extends DatabaseDefinition {
    public InfiDatabase_Database(DatabaseHolder holder) {
        addMigration(1, new InfiDatabase.Migration1());
        addMigration(10, new InfiDatabase.Migration10());
        addMigration(11, new InfiDatabase.Migration11());
        addMigration(12, new InfiDatabase.Migration12());
        addModelAdapter(new AbstractInterest_Table(holder, this), holder);
        addModelAdapter(new BaseEntity_Table(this), holder);
        addModelAdapter(new Career_Table(this), holder);
        addModelAdapter(new ChatRoom_Table(this), holder);
        addModelAdapter(new Circle_Table(holder, this), holder);
        addModelAdapter(new Comment_Table(this), holder);
        addModelAdapter(new Education_Table(this), holder);
        addModelAdapter(new FamilyMember_Table(this), holder);
        addModelAdapter(new Feed_Table(this), holder);
        addModelAdapter(new FriendToCircle_Table(this), holder);
        addModelAdapter(new Friend_Table(this), holder);
        addModelAdapter(new GlobalMap_Table(this), holder);
        addModelAdapter(new Group_Table(holder, this), holder);
        addModelAdapter(new HobbyCategory_Table(this), holder);
        addModelAdapter(new Hobby_Table(this), holder);
        addModelAdapter(new LogInfi_Table(this), holder);
        addModelAdapter(new Member_Table(this), holder);
        addModelAdapter(new Message_Table(this), holder);
        addModelAdapter(new MomentExtendedData_Table(this), holder);
        addModelAdapter(new MomentToCircle_Table(this), holder);
        addModelAdapter(new Moment_Table(this), holder);
        addModelAdapter(new Month_Table(this), holder);
        addModelAdapter(new NotificationDB_Table(this), holder);
        addModelAdapter(new Platform_Table(this), holder);
        addModelAdapter(new Residence_Table(this), holder);
        addModelAdapter(new Story_Table(this), holder);
        addModelAdapter(new SyncRow_Table(this), holder);
        addModelAdapter(new Tag_Table(this), holder);
        addModelAdapter(new TaggedUser_Table(this), holder);
        addModelAdapter(new User_Table(this), holder);
        addModelAdapter(new Year_Table(this), holder);
        addQueryModelAdapter(new SyncRowQueryModel_QueryTable(this), holder);
        addQueryModelAdapter(new TimelineRow_QueryTable(this), holder);
        addQueryModelAdapter(new UploadRow_QueryTable(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return InfiDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return InfiDatabase.DATABASE_NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return InfiDatabase.VERSION;
    }
}
