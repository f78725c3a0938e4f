// Stand-in for the Facebook SDK's Graph API request: no Facebook server, so a run answers with no object.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class GraphRequest {
    private final d callback;
    private Bundle parameters = new Bundle();

    public interface d {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(d callback) {
        this.callback = callback;
    }

    /** A request for the user behind the token. */
    public static GraphRequest a(AccessToken accessToken, d callback) {
        return new GraphRequest(callback);
    }

    /** Sets the request's parameters. */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Runs the request; there is no server to answer it. */
    public GraphResponse n() {
        Log.d(h.TAG, "no Graph API server for fields " + parameters.getString("fields"));
        GraphResponse response = new GraphResponse();
        // Always a null object and an empty response, where the SDK passes the server's reply.
        callback.onCompleted(null, response);
        return response;
    }
}
