package app.network.listener;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import app.framework.base.application.BaseApplication;

/**
 * The app's Volley request: sends its body (when given) with its extra headers to {@link #originUrl}, reads
 * the answer as text, hands it to {@link #appendTimestamp} and {@link #handleResponseBody}, and parses it with
 * the app's Gson into {@link #type} for {@link #listener}. Made without a method, it is a POST when it has a
 * body and a GET otherwise. (Java, so that its subclasses may take the response as nullable or not.)
 */
public class ListenerApiRequest<T> extends Request<T> {

    public final String originUrl;
    public final Class<T> type;
    public final Response.Listener<T> listener;
    public final Response.ErrorListener errorListener;
    @Nullable private final Map<String, String> extraHeaders;
    @Nullable private final String requestBody;
    @Nullable private String responseBody;

    public ListenerApiRequest(int method, String url, @Nullable Map<String, String> headers, Class<T> type,
                              @Nullable String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.originUrl = url;
        this.extraHeaders = headers;
        this.type = type;
        this.requestBody = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public ListenerApiRequest(String url, @Nullable Map<String, String> headers, Class<T> type, @Nullable String body,
                              Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.DEPRECATED_GET_OR_POST, url, headers, type, body, listener, errorListener);
    }

    /**
     * {@link #listener} for an answer parsed outside Volley (the DELETE calls with a body): the caller parses the
     * answer into this request's {@link #type}.
     */
    @SuppressWarnings("unchecked")
    public Response.Listener<Object> responseListener() {
        return (Response.Listener<Object>) (Response.Listener<?>) listener;
    }

    /** {@link #errorListener}: the error listener the request was made with. */
    @Override
    @NonNull
    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    /** The answer's text as last handled. */
    @Nullable
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public int getMethod() {
        int method = super.getMethod();
        if (method != Method.DEPRECATED_GET_OR_POST) return method;
        try {
            byte[] body = getBody();
            return body != null && body.length > 0 ? Method.POST : Method.GET;
        } catch (AuthFailureError e) {
            return Method.GET;
        }
    }

    public String getMethodName() {
        switch (getMethod()) {
            case Method.GET: return "GET";
            case Method.POST: return "POST";
            case Method.PUT: return "PUT";
            case Method.DELETE: return "DELETE";
            case Method.HEAD: return "HEAD";
            case Method.PATCH: return "PATCH";
            default: return String.valueOf(getMethod());
        }
    }

    /** The endpoint this request calls (its path), for the requests that name it differently. */
    public String getEndpoint() {
        String path = Uri.parse(originUrl).getPath();
        return path != null ? path : originUrl;
    }

    public String contentType() {
        return "application/json; charset=" + getCharsetName().toLowerCase();
    }

    public String getCharsetName() {
        return "UTF-8";
    }

    @Override
    public String getBodyContentType() {
        return contentType();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        if (extraHeaders != null) headers.putAll(extraHeaders);
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return requestBody == null ? null : requestBody.getBytes(Charset.forName(getCharsetName()));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (response == null) return Response.error(new ParseError());
        try {
            byte[] data = response.data != null ? response.data : new byte[0];
            appendTimestamp(new String(data, Charset.forName(getCharsetName())));
            return Response.success(BaseApplication.getInstance().fromJson(responseBody, type),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /** The answer's text before it is handled; requests that stamp it with the time override this. */
    public void appendTimestamp(@Nullable String body) {
        handleResponseBody(body);
    }

    public void handleResponseBody(@Nullable String responseString) {
        responseBody = responseString;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
