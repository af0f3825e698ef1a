package com.lanlalor.infi.database.custom;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a list of models with a total count that is stored separately and need not equal the list
 * size; the setters return this so calls can be chained.
 */
public class Total<T> implements Serializable {

    List<T> mModelList;
    long total;

    public Total(List<T> modelList, long total) {
        mModelList = modelList;
        this.total = total;
    }

    public List<T> getModelList() {
        return mModelList;
    }

    public Total setModelList(List<T> modelList) {
        mModelList = modelList;
        return this;
    }

    public long getTotal() {
        return total;
    }

    public Total setTotal(long total) {
        this.total = total;
        return this;
    }
}
