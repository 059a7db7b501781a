/*
 * Sends a notification message to an FCM topic named after a phone string, using the FCM legacy
 * HTTP endpoint. sendMessage builds the JSON payload inside an AsyncTask. doInBackground calls
 * postToFCM, which makes a blocking OkHttp POST authorised with the key from Constants.
 * onPostExecute then parses the "success" and "failure" counts of the reply.
 */
package com.galmevio.shifu.notification.pushToTopic;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.google.firebase.iid.FirebaseInstanceId;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPushTopic {
    /**
     * A single client per instance, shared by every call to sendMessage on it.
     */
    private OkHttpClient mClient = new OkHttpClient();

    @SuppressLint("StaticFieldLeak")
    public void sendMessage(final String massage, final String phone) {
        final JSONArray receipients = new JSONArray();
        receipients.put(FirebaseInstanceId.getInstance().getToken());

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {

                try {
                    JSONObject root = new JSONObject();
                    JSONObject notification = new JSONObject();
                    notification.put("text", massage);

                    root.put("notification", notification);
                    // The topic is the phone string with a "/topics/" prefix, for example
                    // "380501234567" becomes "/topics/380501234567", matching the topic format the
                    // presenter subscribes to.
                    root.put("to", "/topics/" + phone);

                    return postToFCM(root.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                // the request failed in doInBackground
                if (result == null) {
                    return;
                }
                try {
                    // getInt throws JSONException when a key is absent, as in an error reply
                    // without counts; the exception is caught below.
                    JSONObject resultJson = new JSONObject(result);
                    int success, failure;
                    success = resultJson.getInt("success");
                    failure = resultJson.getInt("failure");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Blocks until the server answers, so it must run off the main thread, as doInBackground does.
     * Network errors surface as IOException, and the body is returned whatever the HTTP status.
     */
    private String postToFCM(String bodyString) throws IOException {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, bodyString);
        Request request = new Request.Builder()
                .url("https://fcm.googleapis.com/fcm/send")
                .post(body)
                .addHeader("Authorization", "key=" + Constants.Companion.getInstance().getFirNotificationKey())
                .build();
        Response response = mClient.newCall(request).execute();
        return response.body().string();
    }
}
