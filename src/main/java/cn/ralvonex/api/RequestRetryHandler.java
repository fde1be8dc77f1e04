/*
 * Tells the Apache client whether to repeat a request after an IOException. It never retries once
 * the execution count reaches three, always retries when the server sent no response, and never
 * retries a failed SSL handshake. In other cases the answer depends on whether the request carries
 * an entity.
 */
package cn.ralvonex.api;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 请求失败时的重试策略
 */
final class RequestRetryHandler implements HttpRequestRetryHandler {
    private static final int exceptionRetryCount = 3;
    
    public boolean retryRequest(final IOException exception, final int executionCount, final HttpContext context) {
        // The client passes how many times the request has run so far. Counts 1 and 2 may be
        // retried, and 3 stops, giving at most two retries.
        if (executionCount >= exceptionRetryCount) {
            return false;
        }
        if (exception instanceof NoHttpResponseException) {
            // Retry if the server dropped connection on us
            return true;
        }
        if (exception instanceof SSLHandshakeException) {
            // Do not retry on SSL handshake exception
            return false;
        }
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        // For other IOExceptions, a request without an entity, such as a GET, is retried. A
        // request with an entity, such as a POST, is not.
        boolean idempotent = (request instanceof HttpEntityEnclosingRequest);
        // Retry if the request is considered idempotent
        if (!idempotent) {
            return true;
        }
        
        return false;
    }
}
