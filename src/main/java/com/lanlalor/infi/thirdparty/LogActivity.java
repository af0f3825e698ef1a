/*
 * Lists every stored LogInfi row in a vertical RecyclerView with dividers between rows. findViews
 * builds the list as the activity's whole content view. onStart reads the table and installs a new
 * DataBindingAdapter, so onStart depends on mRecyclerView already being set by findViews. Because
 * the query runs on every start, returning to the screen also shows rows written while it was in
 * the background.
 */
package com.lanlalor.infi.thirdparty;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.lanlalor.infi.base.Inheritance.Activities.ActivityBase;
import com.lanlalor.infi.base.adapter.simple.DataBindingAdapter;
import com.lanlalor.infi.database.models.LogInfi;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class LogActivity extends ActivityBase {

    private static final String TAG = "LogActivity";

    @Override
    public View getSnackbarViewContainer() {
        return null;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return null;
    }

    @Override
    protected void findViews() {
        mRecyclerView = new RecyclerView(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, manager.getOrientation()));
        setContentView(mRecyclerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The query has no filter and no ordering, so rows appear in whatever order the database
        // returns them. The whole table is loaded at once, synchronously, inside onStart.
        List<LogInfi> models = SQLite.select()
                .from(LogInfi.class)
                .queryList();
        DataBindingAdapter<LogInfi> adapter = new DataBindingAdapter<>();
        adapter.setItems(models);
        mRecyclerView.setAdapter(adapter);
    }

    private RecyclerView mRecyclerView;
}
