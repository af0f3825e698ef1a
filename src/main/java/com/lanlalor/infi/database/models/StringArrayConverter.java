/*
 * Stores a List as its elements joined with semicolons and reads it back by splitting on
 * semicolons into a fixed-size list. Input that fails the JavaUtils checks maps to null in both
 * directions.
 */
package com.lanlalor.infi.database.models;

import android.text.TextUtils;

import com.lanlalor.infi.base.utilities.JavaUtils;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.Arrays;
import java.util.List;

@TypeConverter
public class StringArrayConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, List> {

    @Override
    public String getDBValue(List model) {
        return JavaUtils.isNotNullNotEmpty(model) ? TextUtils.join(";", model) : null;
    }

    @Override
    public List getModelValue(String data) {
        return JavaUtils.isNotEmpty(data) ? Arrays.asList(data.split(";")) : null;
    }

}
