package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.DialogActivity;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for the Facebook SDK's share dialog: show opens the share screen for a result under
 * the request code the callback was registered with. It shows links only.
 */
public class ShareDialog {
    private final Activity activity;
    private int requestCode;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.requestCode = requestCode;
        callbackManager.registerCallback(requestCode, callback, data -> new Sharer.Result());
    }

    /**
     * Content other than a link throws ClassCastException here. The SDK also shows photo and video
     * content.
     */
    public void show(ShareContent content) {
        Intent intent = new Intent(activity, DialogActivity.class).setAction("com.facebook.SHARE")
                .setData(content.getContentUrl()).putExtra("quote", ((ShareLinkContent) content).getQuote());
        activity.startActivityForResult(intent, requestCode);
    }
}
