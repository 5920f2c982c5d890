/*
 * Bridges Facebook login and link sharing to the game's JavaScript layer through one instance
 * whose state is kept in static fields. init stores the activity that login and share use later,
 * so it must run first. Login and share register their callbacks on one shared CallbackManager,
 * and neither flow finishes unless the activity's results are passed to onActivityResult. A
 * successful login leads to two Graph requests, and every login outcome ends in nativeLogin, which
 * reports through JsCallbackBridge to the callback named by the latest login call; share reports 1
 * or 0 to its own callback.
 */
package com.games.GameLib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class FacebookHelper {
    private static String LOG_TAG = "Facebook";
    private static FacebookHelper instance;
    private static AppActivity activity;
    /**
     * Whichever of login or share runs first creates it, and both reuse it after that, so one
     * onActivityResult path serves both flows.
     */
    private static CallbackManager callbackManager;
    /**
     * When set, it takes the next activity result ahead of callbackManager and is cleared after
     * that one result.
     */
    private static CallbackManager pendingCallbackManager;
    private static ShareDialog shareDialog;
    /**
     * Each login call sets this and nativeLogin reads it later, so if a second login starts before
     * the first finishes, both results go to the newer name.
     */
    private static String callbackName;

    /**
     * Sends an asynchronous Graph request for the current user and turns the reply into one
     * nativeLogin call. The id gets the prefix fb., and missing fields arrive as empty strings
     * because optString is used: {"id":"42","name":"Ann","picture":{"data":{"url":"u"}}} gives
     * nativeLogin("fb.42", "Ann", "u", ""). A null reply or an exception falls through to
     * nativeLogin with four empty strings.
     */
    private void fetchUserProfile(AccessToken accessToken) {
        // Request user profile
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,gender,picture.type(large)");
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                try {
                    if (jsonObject != null) {
                        String member_name = jsonObject.optString("name");
                        String member_id = jsonObject.optString("id");
                        String mem_sex = jsonObject.optString("gender");
                        String head_img_url = "";
                        JSONObject ojsonPic = jsonObject.optJSONObject("picture");
                        if (ojsonPic != null)
                        {
                            JSONObject ojsonData = ojsonPic.optJSONObject("data");
                            if (ojsonData != null)
                            {
                                head_img_url = ojsonData.optString("url");
                            }
                        }
                        // The photo request runs on its own, and nativeLogin on the next line does
                        // not wait for it.
                        FacebookHelper.this.fetchUserPhoto(accessToken, member_id);
                        nativeLogin("fb." + member_id, member_name, head_img_url, mem_sex);
                        return;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                nativeLogin("", "", "", "");
            }
        });
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Asks the Graph picture edge for a 500 by 500 image; redirect false makes the reply JSON with
     * data.url instead of the image bytes. A null response, an error, a missing body or a
     * malformed body is each logged and ends the callback.
     */
    private void fetchUserPhoto(AccessToken accessToken, String uid) {
        Log.v(LOG_TAG, "getUserPhoto : " + uid);

        Bundle bundle = new Bundle();
        bundle.putBoolean("redirect", false);
        //此处根据自己的需要设置头像长宽
        bundle.putString("height", "500");
        bundle.putString("type", "large");
        bundle.putString("width", "500");

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + uid + "/picture", bundle, HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response == null) {
                            Log.v(LOG_TAG, "getUserPhoto : response == null");
                            return;
                        } else if (response.getError() != null) {
                            Log.v(LOG_TAG, "getUserPhoto error : " + response.getError().getErrorMessage());
                            return;
                        }

                        //获取到请求到的头像信息
                        JSONObject responseJsonObject = response.getJSONObject();
                        if (responseJsonObject == null) {
                            Log.v(LOG_TAG, "getUserPhoto : responseJsonObject == null");
                            return;
                        }

                        Log.v(LOG_TAG, "facebook直接返回的头像信息是" + responseJsonObject.toString());
                        try {
                            // getJSONObject and getString throw when data or url is absent, and
                            // the catch below turns that into a log line.
                            String avatarUrl = responseJsonObject.getJSONObject("data").getString("url");
                            Log.v(LOG_TAG, "getUserPhoto : avatarUrl = " + avatarUrl);

                        } catch (Exception e) {
                            Log.v(LOG_TAG, "facebook Exception" + e.toString());
                        }
                    }
                }
        ).executeAsync();
    }

    public static FacebookHelper getInstance(){
        if (instance == null)
        {
            instance = new FacebookHelper();
        }
        return instance;
    }

    /**
     * JsbGame.onActivityResult calls this with the activity's results, and the login and share
     * callbacks run from here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.v(LOG_TAG, "onActivityResult : " + requestCode + "," + resultCode);
        if (pendingCallbackManager != null)
        {
            pendingCallbackManager.onActivityResult(requestCode, resultCode, data);
            pendingCallbackManager = null;
        }
        else if (callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void init(AppActivity cactivity) {
        activity = cactivity;

    }

    /**
     * Logging out first makes each call start a fresh login instead of reusing a signed-in
     * session.
     */
    public void login(String cbName){

        callbackName = cbName;

        if (callbackManager == null)
        {
            callbackManager = CallbackManager.Factory.create();
        }

        LoginManager.getInstance().logOut();

        // Success continues in fetchUserProfile, while cancel and error report four empty strings,
        // so the script side gets an answer on every path.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Invoked if the login was successful.
                Log.v(LOG_TAG, "facebook登录成功:" + loginResult.getAccessToken().toString());
                fetchUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Invoked if the user backs away without completing the login process.
                Log.v(LOG_TAG, "facebook登录取消");
                nativeLogin("", "", "", "");
            }

            @Override
            public void onError(FacebookException e) {

                Log.v(LOG_TAG, "facebook登录错误 error = " + e.toString());
                nativeLogin("", "", "", "");
            }
        });

        // Prompt the user for read permissions
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    /**
     * Passes the login outcome to the stored callback name as four string arguments; the failure
     * paths in this class send four empty strings.
     */
    public void nativeLogin(String openid, String name, String imageUrl, String sex)
    {
        Log.v(LOG_TAG, "nativeLogin:" + openid + "," + name + "," + imageUrl);

        JsCallbackBridge.invokeCallback(callbackName, openid, name, imageUrl, sex);
    }

    /**
     * JsbGame.facebookShare calls this on the UI thread, which is where the dialog is built and
     * shown. Only the link and the quote go into the shared content.
     */
    public void share(String quote, String title, String description, String link, String cb)
    {
        if (callbackManager == null)
        {
            callbackManager = CallbackManager.Factory.create();
        }
        shareDialog = new ShareDialog(activity);
        // 8000 is passed as the request code for this dialog's activity result, and that result is
        // delivered through the shared callbackManager.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                Log.v(LOG_TAG, "share cancel");

                JsCallbackBridge.invokeCallback(cb, 0);
            }

            @Override
            public void onError(FacebookException exception) {
                Log.v(LOG_TAG, "share error " + exception.toString());

                JsCallbackBridge.invokeCallback(cb, 0);
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.v(LOG_TAG, "share success");

                JsCallbackBridge.invokeCallback(cb, 1);
            }
        }, 8000);

        // When no share dialog can be shown, the callback gets 0 at once, the same value sent on
        // cancel or error.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder linkBuilder = new ShareLinkContent.Builder();
            linkBuilder.setContentUrl(Uri.parse(link));
            ShareContent shareContent = linkBuilder.setQuote(quote).build();

            shareDialog.show(shareContent);
        }
        else{
            JsCallbackBridge.invokeCallback(cb, 0);

            Log.v(LOG_TAG, "share error not install");
        }
    }
}
