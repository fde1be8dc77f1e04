/*
 * Sends blocking GET and POST requests and returns the response body as a string, or null when any
 * exception is caught. Each call builds a fresh Apache DefaultHttpClient. A request can be routed
 * through a proxy host: the URL is rewritten and the real host goes in X-Online-Host. Headers are
 * then copied from a settings map, either the default one or one loaded by key, and GET also
 * attaches the cookie. createClient sets the protocol, user agent, charset, timeouts and the
 * shared retry handler. Every call shuts the client's connection manager down in finally.
 */
package cn.ralvonex.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonex.config.SettingsHolder;
import cn.ralvonex.util.UserAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * 请求类
 * 
 */
public class HttpRequests {
    
    /**
     * A single retry policy instance shared by every client that createClient builds.
     */
    private static HttpRequestRetryHandler retryHandler = new RequestRetryHandler();
    
    /**
     * 发送http请求
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param cookie cookie
     */
    public static String get(final Context context, final String address, final String proxyHost, final String cookie) {
        // Delegates with shortTimeout false, so the default timeouts apply and headers come from
        // getSettingsMap.
        return get(context, address, proxyHost, cookie, false);
    }
    
    /**
     * 发送http请
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param cookie cookie
     * @param blockId 用于读取请求头配置的参数
     */
    public static String get(final Context context, final String address, final String proxyHost, final String cookie,
            final String blockId) {
        // Same as the previous overload, except headers come from the settings map loaded for
        // blockId.
        return get(context, address, proxyHost, cookie, false, blockId);
    }
    
    /**
     * 发送http请求
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param cookie cookie
     * @param shortTimeout 是否使用较短的超时
     */
    public static String get(final Context context, final String address, final String proxyHost, final String cookie,
            final boolean shortTimeout) {
        DefaultHttpClient httpClient = null;
        // The handler is built from the original address, even when a proxy rewrites the request
        // URL below.
        StringResponseHandler responseHandler = new StringResponseHandler(address);
        String result = null;
        try {
            HttpGet httpGet;
            if (!TextUtils.isEmpty(proxyHost)) {
                URL url = new URL(address);
                String newUrl = "http://" + proxyHost + url.getFile();
                httpGet = new HttpGet(newUrl);
                httpGet.setHeader("X-Online-Host", url.getHost());
            } else {
                httpGet = new HttpGet(address);
            }
            // Each settings entry becomes a request header, and setHeader replaces any earlier
            // header of the same name. Keys and values must be Strings; otherwise the cast throws
            // and the call returns null.
            Map settingsMap = SettingsHolder.getSettingsMap(context);
            if (settingsMap != null) {
                Iterator iter = settingsMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) settingsMap.get(key);
                    httpGet.setHeader(key, value);
                }
            }
            // The cookie is set both as a header and as a request parameter. This runs after the
            // settings headers, so it replaces a Cookie entry coming from settings. A null cookie
            // skips both.
            if (cookie != null) {
                httpGet.setHeader("Cookie", cookie);
                HttpParams httpParams = httpGet.getParams();
                httpParams.setParameter("Cookie", cookie);
                httpGet.setParams(httpParams);
            }
            // Short mode uses 3000 ms to connect and 8000 ms for socket reads, instead of the 6000
            // ms and 50000 ms defaults in createClient.
            if (shortTimeout) {
                httpClient = createClient(null, 3000, 8000);
            } else {
                httpClient = createClient();
            }
            // execute runs the response handler on the reply and returns its string. Each catch
            // below only prints, leaving result null, so callers must treat null as failure.
            result = httpClient.execute(httpGet, responseHandler);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A new client is made per call, so its connection manager is shut down here even
            // after an exception. httpClient is still null if the failure came before
            // createClient.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
    
    /**
     * 发送http请求
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param cookie cookie
     * @param shortTimeout 是否使用较短的超时
     * @param settingsKey 用于读取请求头配置的参数
     */
    public static String get(final Context context, final String address, final String proxyHost, final String cookie,
            final boolean shortTimeout, final String settingsKey) {
        DefaultHttpClient httpClient = null;
        StringResponseHandler responseHandler = new StringResponseHandler(address);
        String result = null;
        try {
            HttpGet httpGet;
            if (!TextUtils.isEmpty(proxyHost)) {
                URL url = new URL(address);
                String newUrl = "http://" + proxyHost + url.getFile();
                httpGet = new HttpGet(newUrl);
                httpGet.setHeader("X-Online-Host", url.getHost());
            } else {
                httpGet = new HttpGet(address);
            }
            
            // Differs from the previous get only here: headers come from loadSettingsMap for
            // settingsKey rather than from getSettingsMap.
            Map settingsMap = SettingsHolder.loadSettingsMap(context, settingsKey);
            if (settingsMap != null) {
                Iterator iter = settingsMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) settingsMap.get(key);
                    httpGet.setHeader(key, value);
                }
            }
            if (cookie != null) {
                httpGet.setHeader("Cookie", cookie);
                HttpParams httpParams = httpGet.getParams();
                httpParams.setParameter("Cookie", cookie);
                httpGet.setParams(httpParams);
            }
            if (shortTimeout) {
                httpClient = createClient(null, 3000, 8000);
            } else {
                httpClient = createClient();
            }
            result = httpClient.execute(httpGet, responseHandler);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
    
    /**
     * 通过url传输
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param headers 头部信息
     * @param params 参数
     */
    public static String post(final Context context, final String address, final String proxyHost, final Map headers,
            final Map params) {
        DefaultHttpClient httpClient = null;
        StringResponseHandler responseHandler;
        String result = null;
        try {
            HttpPost httpPost;
            if (!TextUtils.isEmpty(proxyHost)) {
                URL url = new URL(address);
                String newUrl = "http://" + proxyHost + url.getFile();
                httpPost = new HttpPost(newUrl);
                httpPost.setHeader("X-Online-Host", url.getHost());
            } else {
                httpPost = new HttpPost(address);
            }
            
            // Caller headers are applied first and settings headers afterwards, so a settings
            // entry with the same name replaces the caller's value.
            if (headers != null && headers.size() > 0) {
                Iterator iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) headers.get(key);
                    httpPost.setHeader(key, value);
                }
            }
            
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            Map settingsMap = SettingsHolder.getSettingsMap(context);
            if (settingsMap != null) {
                Iterator iter = settingsMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) settingsMap.get(key);
                    httpPost.setHeader(key, value);
                }
            }
            
            // Each params entry becomes a form field. With null or empty params no entity is set
            // on the POST.
            if (params != null) {
                Iterator iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) params.get(key);
                    paramsList.add(new BasicNameValuePair(key, value));
                }
            }
            if (paramsList.size() > 0) {
                try {
                    // Fields are form-URL-encoded as UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Unlike get, the response handler is given UTF-8, and post always uses the default
            // timeouts. post has no cookie parameter, so a cookie can only be passed in headers.
            responseHandler = new StringResponseHandler(address, HTTP.UTF_8);
            httpClient = createClient();
            result = httpClient.execute(httpPost, responseHandler);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
    
    /**
     * 通过url传输
     * 
     * @param context 上下文环境
     * @param address 网址
     * @param headers 头部信息
     * @param params 参数
     * @param blockId 用于读取请求头配置的参数
     */
    public static String post(final Context context, final String address, final String proxyHost, final Map headers,
            final Map params, final String blockId) {
        DefaultHttpClient httpClient = null;
        StringResponseHandler responseHandler;
        String result = null;
        try {
            HttpPost httpPost;
            if (!TextUtils.isEmpty(proxyHost)) {
                URL url = new URL(address);
                String newUrl = "http://" + proxyHost + url.getFile();
                httpPost = new HttpPost(newUrl);
                httpPost.setHeader("X-Online-Host", url.getHost());
            } else {
                httpPost = new HttpPost(address);
            }
            
            if (headers != null && headers.size() > 0) {
                
                Iterator iter = headers.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) headers.get(key);
                    httpPost.setHeader(key, value);
                }
            }
            
            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            // Keyed variant: headers come from loadSettingsMap for blockId, and are still applied
            // after the caller's headers.
            Map settingsMap = SettingsHolder.loadSettingsMap(context, blockId);
            if (settingsMap != null) {
                Iterator iter = settingsMap.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) settingsMap.get(key);
                    httpPost.setHeader(key, value);
                }
            }
            if (params != null) {
                Iterator iter = params.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    String value = (String) params.get(key);
                    paramsList.add(new BasicNameValuePair(key, value));
                }
            }
            
            if (paramsList.size() > 0) {
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            responseHandler = new StringResponseHandler(address, HTTP.UTF_8);
            httpClient = createClient();
            result = httpClient.execute(httpPost, responseHandler);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }
    
    /**
     * Default client: UTF-8 content charset and the default timeouts.
     */
    static DefaultHttpClient createClient() {
        return createClient(null);
    }
    
    static DefaultHttpClient createClient(final String httpCharset) {
        return createClient(httpCharset, 0, 0);
    }
    
    /**
     * Timeouts of zero or below fall back to defaults. createClient(null, 0, 0) gives 6000 ms to
     * connect and 50000 ms for socket reads, while (null, 3000, 8000) keeps both given values.
     * Expect-continue is off, so a POST body is sent without waiting for a 100 reply, and the
     * socket buffer is 20480 bytes.
     */
    static DefaultHttpClient createClient(final String httpCharset, final int cTimeout, final int sTimeout) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        httpParams.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
        httpParams.setParameter("http.useragent", UserAgent.getUserAgent());
        httpParams.setParameter("http.protocol.expect-continue", false);
        httpParams.setParameter("http.protocol.content-charset", httpCharset == null ? HTTP.UTF_8 : httpCharset);
        int socketTimeout = sTimeout > 0 ? sTimeout : 50000;
        HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
        HttpConnectionParams.setSocketBufferSize(httpParams, 20480);
        int connectTimeout = cTimeout > 0 ? cTimeout : 6000;
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        // Every client gets the same shared retryHandler instance.
        httpClient.setHttpRequestRetryHandler(retryHandler);
        return httpClient;
    }
}
