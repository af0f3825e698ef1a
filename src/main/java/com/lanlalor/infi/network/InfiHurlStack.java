/*
 * Requests other than a DELETE that has a body go straight to HurlStack. For those, executeRequest
 * opens the connection itself with HurlStack's createConnection, sets timeouts and headers, and
 * writes the body. It then wraps the status code, headers, content length and HurlStack's
 * createInputStream in a Volley HttpResponse. The connection stays open once that response exists,
 * since its stream reads from it; an exception before then disconnects it in the finally block.
 */
package com.lanlalor.infi.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The HTTP stack of the app's Volley queue: Volley's HurlStack, except that a DELETE request
 * sends its body too (HurlStack sends none for DELETE). The career and education deletions of
 * UserAPI carry their ids in a DELETE body.
 */
public class InfiHurlStack extends HurlStack {

    public InfiHurlStack() {
        super();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Only a DELETE is checked for a body; a DELETE whose getBody() returns null, and any
        // other method, use HurlStack's own handling.
        byte[] body = request.getMethod() == Request.Method.DELETE ? request.getBody() : null;
        if (body == null) {
            return super.executeRequest(request, additionalHeaders);
        }

        HttpURLConnection connection = createConnection(new URL(request.getUrl()));
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // Request headers are copied first and additionalHeaders put over them, so where a name is
        // in both, the additional value wins.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setRequestMethod("DELETE");
        connection.setDoOutput(true);
        // Set after the header loop, so it replaces any Content-Type among the request headers.
        connection.setRequestProperty("Content-Type", request.getBodyContentType());
        boolean keepConnectionOpen = false;
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int responseCode = connection.getResponseCode();
            // getResponseCode gives -1 when the reply is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            List<Header> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null name.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        responseHeaders.add(new Header(header.getKey(), value));
                    }
                }
            }
            // getContentLength is -1 when the server sends no length.
            HttpResponse response = new HttpResponse(responseCode, responseHeaders,
                    connection.getContentLength(), createInputStream(request, connection));
            // From here the response's stream owns the connection, so the finally block must not
            // disconnect it.
            keepConnectionOpen = true;
            return response;
        } finally {
            if (!keepConnectionOpen) {
                connection.disconnect();
            }
        }
    }
}
