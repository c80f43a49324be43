package dj.dd.deletedatarecovery.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * One blocking HTTP call on the calling thread; the reply goes to the listener.
 */
public class ApiClient {

    public interface ResponseListener {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    /**
     * POSTs param as a form body when post is true, else GETs url. A 2xx reply goes to onSuccess,
     * any other to onFailure; with no reply onFailure gets 0 and the error's message.
     */
    public static void request(String param, String url, boolean post, ResponseListener listener) {
        // A new client for every call; nothing is shared between requests.
        HttpClient httpClient = new DefaultHttpClient();
        HttpUriRequest request;
        if (post) {
            HttpPost httpPost = new HttpPost(url);
            // param is sent unchanged, so it must already be form-encoded.
            httpPost.setEntity(new StringEntity(param, ContentType.APPLICATION_FORM_URLENCODED));
            request = httpPost;
        } else {
            request = new HttpGet(url);
        }
        int statusCode;
        String response;
        try {
            // Blocks until the reply; Android throws NetworkOnMainThreadException if this runs on
            // the main thread.
            HttpResponse httpResponse = httpClient.execute(request);
            statusCode = httpResponse.getStatusLine().getStatusCode();
            // A reply without a body gives ""; the body is decoded as UTF-8 unless the reply names
            // its own charset.
            response = httpResponse.getEntity() == null ? ""
                    : EntityUtils.toString(httpResponse.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Status 0 marks no reply at all; the message may be null.
            listener.onFailure(0, e.getMessage());
            return;
        }
        // The listener is called exactly once per request, on the calling thread; only 2xx counts
        // as success.
        if (statusCode >= 200 && statusCode < 300) {
            listener.onSuccess(statusCode, response);
        } else {
            listener.onFailure(statusCode, response);
        }
    }
}
