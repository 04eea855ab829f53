/*
 * Sends a multipart POST built from a string map and hands the response body, with an integer tag,
 * to a DataListener. The constructor does all the work: if ConnectionUtil reports a network, it
 * keeps the listener and starts an UploadTask with the map's "url" entry; otherwise it shows a
 * toast and no request or callback happens. The task runs on a background thread. It removes "url"
 * from the caller's own map, turns every other entry into a file part or a text part, posts them,
 * and returns the body as a UTF-8 string, or null on failure. onPostExecute then passes that
 * result and the tag to the listener on the UI thread.
 */
package com.obralia.virash.pioneer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MIME;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class HttpRequester {
    private HttpClient httpClient;
    private Activity activity;
    /**
     * Handed back unchanged with the result, so one listener can tell apart replies from several
     * requesters.
     */
    private int tag;
    /**
     * This is the caller's map itself, not a copy, so the removal of "url" in doInBackground is
     * visible to the caller.
     */
    private Map<String, String> params;
    /**
     * Set only when the network check passes; in the other branch no task runs, so it is never
     * read.
     */
    private DataListener callback;

    public HttpRequester(Activity activity, Map<String, String> params,
                         int tag, DataListener callback) {
        this.params = params;
        this.tag = tag;
        this.activity = activity;
        // The constructor must run on the UI thread, because AsyncTask.execute requires it and the
        // toast in the else branch needs a Looper.
        if (ConnectionUtil.isNetworkAvailable(activity)) {
            this.callback = callback;
            // "url" is read here on the calling thread and becomes the task's only argument,
            // urls[0].
            new UploadTask().execute(params.get("url"));
        } else {
            // No task is started, so the listener gets no call at all, not even a null result.
            showToast("Network is not available!!!");
        }
    }

    private void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * A non-static inner class: it reads and writes the outer fields params, httpClient, activity,
     * callback and tag directly.
     */
    class UploadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            String responseBody = null;
            // Removing "url" before the loop keeps it out of the text parts, and doing it before
            // iterating avoids changing the map while its key set is walked.
            params.remove("url");
            try {
                HttpPost httpPost = new HttpPost(urls[0]);
                // Kept in the field so the finally block can shut down its connection manager on
                // every exit path.
                httpClient = new DefaultHttpClient();

                // 600000 ms is ten minutes to establish the connection. Only the connect timeout
                // is set, so reading the reply follows the client's default socket timeout.
                HttpConnectionParams.setConnectionTimeout(
                        httpClient.getParams(), 600000);
                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                // Parts are added in the map's iteration order. Matching is case-insensitive, so
                // "FileName3" is also treated as a file, while "filename21" falls through to a
                // text part.
                for (String key : params.keySet()) {
                    // keys filename1..filename20 carry file paths, all others are text parts
                    if (key.equalsIgnoreCase("filename1")) {
                        // An empty path adds no part. A null value passes this test, but new
                        // File(null) then throws NullPointerException, which the catch below turns
                        // into a null result.
                        if (!"".equals(params.get(key))) {
                            // The part name is the key, and the file name sent is the last path
                            // component: the path "/x/y/photo.jpg" is sent as "photo.jpg".
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename2")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename3")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename4")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename5")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename6")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename7")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename8")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename9")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename10")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename11")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename12")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename13")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename14")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename15")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    }
                    else if (key.equalsIgnoreCase("filename16")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename17")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());

                        }
                    } else if (key.equalsIgnoreCase("filename18")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename19")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else if (key.equalsIgnoreCase("filename20")) {
                        if (!"".equals(params.get(key))) {
                            builder.addBinaryBody(key, new File(params.get(key)),
                                    ContentType.DEFAULT_BINARY, new File(params.get(key)).getName());
                        }
                    } else {
                        // Every non-file entry is sent as text/plain in UTF-8 under its own key.
                        builder.addTextBody(key, params.get(key), ContentType.create("text/plain", MIME.UTF8_CHARSET));
                    }
                }

                httpPost.setEntity(builder.build());
                ActivityManager activityManager = (ActivityManager) activity
                        .getSystemService(Context.ACTIVITY_SERVICE);

                // getMemoryClass is the per-app heap limit in megabytes. On devices that allow
                // less than 25 MB, a collection is requested before the upload.
                if ((activityManager.getMemoryClass()) < 25) {
                    System.gc();
                }

                // This blocks the background thread until the reply arrives. The body is returned
                // whatever the HTTP status, so error pages also reach the listener as text.
                HttpResponse response = httpClient.execute(httpPost);
                responseBody = EntityUtils.toString(response.getEntity(),
                        HTTP.UTF_8);
            } catch (Exception e) {
                // Any exception, for example a missing file or a failed connection, leaves
                // responseBody null, and that null is delivered to the listener.
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It
                // also leaves the result null. The toast is shown on the UI thread.
                System.gc();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Run out of memory please close the other background apps and try again!", Toast.LENGTH_LONG).show();
                    }
                });
            } finally {
                if (httpClient != null) {
                    // The null check covers a failure in new HttpPost, which runs before
                    // httpClient is assigned.
                    httpClient.getConnectionManager().shutdown();
                }
            }

            return responseBody;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground. The result can be null, so listeners
            // have to handle null.
            if (callback != null) {
                callback.onDataReceived(result, tag);
            }
        }

    }

}
