/*
 * Posts the app id and a device token as a URL-encoded form to the server's app_service endpoint
 * on a background thread, then parses the response body as one JSON object. doInBackground passes
 * its arguments straight to requestToken, which stores the HTTP status code and the parsed JSON in
 * fields. onPostExecute forwards to handleResult, which only runs the base onPostExecute. Network
 * and parsing failures are logged and never thrown.
 */
package dj.dd.deletedatarecovery.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import dj.dd.deletedatarecovery.R;
import dj.dd.deletedatarecovery.Utilities.AppData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TokenRequestTask extends  AsyncTask<String, Void, Void> {
    InputStream inputStream ;
    JSONObject result;
    Context context;
    /**
     * Set only when execute returns a response, so it keeps its previous value when the request
     * itself fails.
     */
    int statusCode;
    public TokenRequestTask(Context context) {
        this.context=context;
    }

    /**
     * params[0] is the device token, so calling with no arguments throws before any request is
     * made.
     */
    protected Void requestToken(String... params) {

        Log.e("Token", params[0]);
        HttpClient httpClient = new DefaultHttpClient();
        // url is a field initializer, which runs before the constructor body, so it is already
        // built when the task runs.
        HttpPost httpPost = new HttpPost(url);

        HttpResponse httpResponse = null ;

        try {

            List<NameValuePair> jsonParam = new ArrayList<NameValuePair>();

            jsonParam.add(new BasicNameValuePair("app_id", AppData.appId));
            jsonParam.add(new BasicNameValuePair("device_token", params[0]));
            Log.e("prm",String.valueOf(jsonParam));
            httpPost.setEntity(new UrlEncodedFormEntity(jsonParam));
            httpResponse = httpClient.execute(httpPost);
            // Any status is accepted here; an error response's body is still read and parsed
            // below.
            statusCode =  httpResponse.getStatusLine().getStatusCode();

        }
        catch (Exception e)   {
            Log.e("Fail1", e.toString());
            // Returning here skips the read step, since httpResponse would still be null.
            return null;
        }

        try  {

            inputStream = httpResponse.getEntity().getContent();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"), 8);

            StringBuilder stringBuilder = new StringBuilder();

            String line = null;
            // readLine drops line terminators, so a body split as "{\"a\":" and "1}" is joined to
            // "{\"a\":1}", which still parses.
            while ((line = bufferedReader.readLine()) != null)   {
                stringBuilder.append(line);
                System.out.println(stringBuilder);
            }

            inputStream.close();

            // A body that is not a JSON object throws here, is caught below, and leaves result
            // unchanged.
            result = new JSONObject(stringBuilder.toString());
            Log.e("result", result.toString());

        }
        catch (Exception e) {
            Log.e("Fail2", e.toString());
        }

        return null;
    }


    protected void handleResult(Void response) {
        super.onPostExecute(response);

    }
    @Override
    protected Void doInBackground(String... params) {
        return requestToken(params);
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    /**
     * The path is joined with no separator, so serverUrl has to end with a slash already.
     */
    private String url =  AppData.serverUrl + "app_service" ;
}
