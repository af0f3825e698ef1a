// Stand-in for DBFlow 4: the bytes of a BLOB column.
package com.raizlabs.android.dbflow.data;

public class Blob {
    private byte[] mBlob;

    public Blob(byte[] blob) {
        mBlob = blob;
    }

    public byte[] getBlob() {
        return mBlob;
    }
}
