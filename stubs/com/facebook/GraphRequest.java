/*
 * Answers graph requests from the access token's profile on the calling thread: executeAsync calls
 * the callback before it returns. The SDK's executeAsync instead sends the request over the
 * network, returns a GraphRequestAsyncTask and calls back later.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's graph request. executeAsync() runs it: the stand-in answers, as the
 * server would, the "me" request and the user's picture request from the profile held by the
 * access token, and calls the callback with the response.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject jsonObject, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        GraphResponse response;
        try {
            response = respond();
        } catch (JSONException e) {
            response = new GraphResponse(null, new FacebookRequestError(e.toString()));
        }
        callback.onCompleted(response);
    }

    private GraphResponse respond() throws JSONException {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookRequestError("no access token"));
        }
        Bundle profile = accessToken.profile;
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", profile.getString("picture", "")));
        if (graphPath.equals("me")) {
            JSONObject me = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                String name = field.split("\\.")[0];
                me.put(name, name.equals("picture") ? picture : profile.getString(name, ""));
            }
            return new GraphResponse(me, null);
        }
        if (graphPath.equals("/" + profile.getString("id") + "/picture")) {
            return new GraphResponse(picture, null);
        }
        return new GraphResponse(null, new FacebookRequestError("unknown path " + graphPath));
    }
}
