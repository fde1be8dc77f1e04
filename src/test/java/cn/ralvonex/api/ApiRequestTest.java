/*
 * Runs a small HTTP server on a free local port that answers every request with the current body
 * and status fields. Each test calls ApiRequest against it and checks the resulting ApiResult. A
 * test sets body, and one also sets status, before each call; the server starts before and stops
 * after every test. The checks cover success and failure envelopes, list extraction from the data
 * object, and the shared error results for empty, malformed, data-less and HTTP 500 answers.
 */
package cn.ralvonex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.ralvonex.model.ApiResult;
import cn.ralvonex.model.KeyedValue;
import cn.ralvonex.travel.model.Order;
import cn.ralvonex.travel.model.PaymentBo;
import cn.ralvonex.travel.model.Product;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The envelope rules of ApiRequest, on bodies that the test serves, and the models' factories. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private volatile String body;
    private volatile int status = 200;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on the server's threads, so body and status are volatile to make each
        // test's values visible there.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A length of -1 sends no body for the empty string; otherwise the exact byte count is
            // sent, since UTF-8 Chinese text has more bytes than chars.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/x/?";
    }

    @Test
    public void successParsesTheDataObjectAndFailureKeepsCodeAndMessage() {
        body = "{\"success\":1,\"code\":0,\"data\":{\"productId\":5,\"productName\":\"西湖一日游\",\"presentPrice\":99.5}}";
        ApiResult ok = ApiRequest.requestObject(context, url(), Product.FACTORY);
        assertTrue(ok.isSuccess());
        assertEquals("西湖一日游", ((Product) ok.getData()).getProductName());
        assertEquals(99.5, ((Product) ok.getData()).getPresentPrice(), 0.001);

        // On failure the code and message are kept but data is dropped, even though the body
        // carries one.
        body = "{\"success\":0,\"code\":-201,\"message\":\"请输入验证码\",\"data\":{\"productId\":5}}";
        ApiResult failed = ApiRequest.requestObject(context, url(), Product.FACTORY);
        assertFalse(failed.isSuccess());
        assertEquals(-201, failed.getErrorCode());
        assertEquals("请输入验证码", failed.getMessage());
        assertNull(failed.getData());

        body = "{\"success\":1,\"data\":{\"id\":\"88\"}}";
        // The same body read through KeyedValue.FACTORY with key id yields value 88, and with no
        // factory the data stays a raw JSONObject.
        assertEquals("88", ((KeyedValue) ApiRequest.requestWithArg(context, url(), null, KeyedValue.FACTORY, "id").getData()).getValue());
        ApiResult raw = ApiRequest.requestObject(context, url(), null);
        assertEquals("88", ((JSONObject) raw.getData()).optString("id"));
    }

    @Test
    public void listsComeFromTheFirstPresentKeyAndAreNeverNull() {
        body = "{\"success\":1,\"data\":{\"rows\":[{\"orderId\":1,\"status\":2},{\"orderId\":2,\"status\":1}]}}";
        List orders = (List) ApiRequest.requestItem(context, url(), "uid=7", Order.FACTORY).getData();
        assertEquals(2, orders.size());
        assertEquals(2, ((Order) orders.get(0)).getStatus());

        // Here list is the first present key but is not an array, so the result is empty rather
        // than falling through to items.
        body = "{\"success\":1,\"data\":{\"list\":\"none\",\"items\":[{\"orderId\":1}]}}";
        assertTrue(((List) ApiRequest.requestItem(context, url(), null, Order.FACTORY).getData()).isEmpty());
        // A data object without any list key also gives an empty list, not null.
        body = "{\"success\":1,\"data\":{}}";
        assertTrue(((List) ApiRequest.requestSingle(context, url(), Order.FACTORY).getData()).isEmpty());
        body = "{\"success\":1,\"data\":{\"list\":[1,2]}}";
        // An array whose elements are numbers instead of objects fails as DATA_ERROR.
        assertSame(ApiResult.DATA_ERROR, ApiRequest.requestItem(context, url(), null, Order.FACTORY));
    }

    @Test
    public void emptyBrokenOrMissingAnswersMapToTheirErrors() {
        body = "";
        // An empty body maps to the shared EMPTY_RESPONSE instance for object and list requests
        // alike.
        assertSame(ApiResult.EMPTY_RESPONSE, ApiRequest.requestObject(context, url(), PaymentBo.CREATOR));
        assertSame(ApiResult.EMPTY_RESPONSE, ApiRequest.requestItem(context, url(), null, Order.FACTORY));
        body = "not json";
        assertSame(ApiResult.DATA_ERROR, ApiRequest.requestObject(context, url(), PaymentBo.CREATOR));
        // A success flag without a data object still counts as DATA_ERROR.
        body = "{\"success\":1,\"message\":\"ok\"}";
        assertSame(ApiResult.DATA_ERROR, ApiRequest.requestSingleWithCookie(context, url(), null, Order.FACTORY));
        body = "{\"success\":1,\"data\":{}}";
        status = 500;
        // Status 500 yields NETWORK_ERROR even though the body is valid.
        assertSame(ApiResult.NETWORK_ERROR, ApiRequest.requestObject(context, url(), PaymentBo.CREATOR));
    }
}
