package com.lanlalor.infi.network.base;

import com.android.volley.AuthFailureError;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.network.base.builder.RequestBuilder;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;

/**
 * mBody must be an HttpEntity, or the casts here throw ClassCastException.
 */
public class InfiMultipartRequest extends InfiRequest implements MultipartRequest {


    public InfiMultipartRequest(String url, RequestBuilder builder) {
        super(url, builder);
    }

    @Override
    public String getBodyContentType() {
        return ((HttpEntity) mBody).getContentType().getValue();
    }

    /**
     * Writes the whole entity into memory. On a write failure it reports remotely and returns
     * whatever was written so far, possibly nothing.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ((HttpEntity) mBody).writeTo(bos);
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteException(e);
        }
        return bos.toByteArray();
    }


    @Override
    public HttpEntity getMultiBody() {
        return (HttpEntity) mBody;
    }
}
