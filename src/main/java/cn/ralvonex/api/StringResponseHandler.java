/*
 * Turns an Apache HttpClient response into its body text, decoding with the given charset, or GBK
 * when none is set. Only a 200 status returns text; any other status returns null after the body
 * has been read.
 */
package cn.ralvonex.api;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class StringResponseHandler implements ResponseHandler<String> {
    private final String charset;
    private final String source;

    public StringResponseHandler(String source) {
        this(source, null);
    }

    public StringResponseHandler(String source, String charset) {
        this.source = source;
        this.charset = charset;
    }

    public String parseBody(HttpResponse response) throws IOException {
        String result = null;
        HttpEntity entity = response.getEntity();
        if (response.getStatusLine().getStatusCode() == 200) {
            if (entity != null) {
                // For a 200 response with no charset set, the body is decoded as GBK. A missing
                // entity still returns null.
                result = this.charset == null ? EntityUtils.toString(entity, "GBK") : EntityUtils.toString(entity, this.charset);
            }
        } else if (entity != null) {
            // the body is still read so the entity is consumed
            if (this.charset == null) {
                EntityUtils.toString(entity, "GBK");
            } else {
                EntityUtils.toString(entity, this.charset);
            }
        }
        return result;
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        // The handler result is exactly what parseBody returns, so non-200 replies reach the
        // client as null and not as an exception.
        return parseBody(response);
    }
}
