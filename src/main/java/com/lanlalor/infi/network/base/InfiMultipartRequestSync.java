package com.lanlalor.infi.network.base;

import com.android.volley.AuthFailureError;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.network.base.builder.RequestBuilder;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;

/**
 * mBody must be an HttpEntity, or the casts here throw ClassCastException.
 */
public class InfiMultipartRequestSync<T> extends InfiRequestSync<T> implements MultipartRequest {


    public InfiMultipartRequestSync(String url, RequestBuilder builder) {
        super(url, builder);
    }

    @Override
    public String getBodyContentType() {
        return ((HttpEntity) mBody).getContentType().getValue();
    }

    /**
     * Writes the whole entity into memory. On a write failure it reports remotely and throws
     * AuthFailureError so that no partial body is sent.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ((HttpEntity) mBody).writeTo(bos);
        } catch (Exception e) {
            InfiLogger.getInstance().logRemoteException(e);
            throw new AuthFailureError(e.getMessage(), e);
        }
        return bos.toByteArray();
    }


    @Override
    public HttpEntity getMultiBody() {
        return (HttpEntity) mBody;
    }
}
