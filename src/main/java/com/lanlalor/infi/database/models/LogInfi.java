/*
 * Holds one log entry (tag, message, throwable message and creation time) as a DBFlow model that
 * can also be shown as a list row through data binding. The three-argument constructor stamps the
 * current time, while the no-argument one is what the table adapter uses before filling fields
 * from a cursor.
 */
package com.lanlalor.infi.database.models;

import android.databinding.Observable;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.adapter.simple.model.IDataBindingAdapterItemBaseVM;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class LogInfi extends BaseModel implements IDataBindingAdapterItemBaseVM {
    public static final String TABLE_NAME = "log";

    long timestamp;
    String log;

    String tag;

    String throwable;

    public LogInfi(String tag, String log, Throwable throwable) {
        this.log = log;
        this.tag = tag;
        if (throwable != null) {
            // Only the message is kept, not the stack trace; a null throwable leaves the field
            // null.
            this.throwable = throwable.getMessage();

        }
        // Milliseconds since the epoch; this value is also the table's only key.
        this.timestamp = System.currentTimeMillis();
    }

    public LogInfi() {

    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLog() {
        return log;
    }

    public String getTag() {
        return tag;
    }

    public String getThrowable() {
        return throwable;
    }

    @Override
    public int getBindingVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.log_item;
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {

    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback) {

    }

    public interface Columns {
        String TAG = "tag";
        String LOG = "log";
        String THROWABLE = "throwable";
        String TIMESTAMP = "timestamp";
    }

    public String getDate() {
        // Formats with Date.toString, which renders in the device's default time zone.
        return new Date(getTimestamp()).toString();
    }
}
