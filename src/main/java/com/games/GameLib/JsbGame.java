/*
 * Static entry points that the game's JavaScript calls for device and platform features:
 * permissions, dialing, email, clipboard, version and channel info, a device id, Facebook login
 * and share, Google Play billing and review, and rewarded ads. init must run first with the app
 * activity, because most methods use m_activity; it also sets up the Facebook and billing helpers.
 * Work that touches views or system dialogs is posted to the UI thread, and results go back to
 * JavaScript either through JsCallbackBridge or as return values.
 */
package com.games.GameLib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;

public class JsbGame {
    private static String TAG = "JsbGame";
    private static AppActivity m_activity;

    /**
     * volatile because getCopyZoneString writes it on the UI thread and reads it on the calling
     * thread.
     */
    private static volatile String clipboardText;

    /**
     * Counts showRewardedAD calls to choose the next ad source in turn.
     */
    private static int m_adCount;

    public static void init(AppActivity activity)
    {
        m_activity = activity;

        List<String> permissions = new ArrayList<>();

        // READ_PHONE_STATE is requested only below Android P, which is also the only case where
        // getIMEI reads the telephony device id.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.CAMERA");

        requestPermissions(permissions);

        FacebookHelper.getInstance().init(activity);
        GooglePayHelper.getInstance().init(activity);
    }

    /**
     * Activity results must be forwarded here, or the Facebook login and share callbacks never
     * run.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static String getAndroidDeviceName()
    {
        return Build.MODEL;
    }

    /**
     * Asks only when the permission is not yet granted, and uses request code 1, the same as
     * requestPermissions.
     */
    public static void requestPermission(String permission){
        if(ContextCompat.checkSelfPermission(m_activity,permission) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(m_activity,new String[]{permission},1);
        }
    }

    // 屏蔽重复申请
    public static void requestPermissions(List<String> permissions) {
        // Keeps only the permissions not yet granted and asks for all of them in one system
        // request; when every permission is already granted, nothing is shown.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            Log.v(TAG, "requestPermissions:" + permission);
            if (ContextCompat.checkSelfPermission(m_activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(m_activity, list.toArray(new String[list.size()]), 1);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public static void callPhone(String phoneNum){
        try {
            Runnable runnable = () -> {
                Uri uri = Uri.parse("tel:" + phoneNum);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                m_activity.startActivity(intent);
            };
            m_activity.runOnUiThread(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI offers only apps that handle email.
     */
    public static void sendEmail(String email){
        try {
            Runnable runnable = () -> {
                Uri uri = Uri.parse("mailto:" + email);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                m_activity.startActivity(intent);
            };
            m_activity.runOnUiThread(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the version code as a string, or "0" when the package lookup fails.
     */
    public static String getVersionCode(){
        PackageInfo info = null;
        try {
            info = m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
        Log.v(TAG, "versionCode = " + info.versionCode);
        return info.versionCode + "";
    }

    /**
     * The write is posted to the UI thread, so it may finish after this method returns.
     */
    public static void setCopyZoneString(final String text){
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ClipboardManager cm = (ClipboardManager)Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData data = ClipData.newPlainText("simple text copy", text);
                    cm.setPrimaryClip(data);
                }
            };
            m_activity.runOnUiThread(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getCopyZoneString(){

        // The clipboard is read on the UI thread and the result is stored in clipboardText; the
        // caller waits for that read. The wait is bounded, so that a UI thread waiting for the GL
        // thread (the engine's pause) cannot hang both; then the earlier text is returned.
        FutureTask<Void> read = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager)Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData clipData = cm.getPrimaryClip();
                if (clipData != null) {
                    ClipData.Item item = clipData.getItemAt(0);
                    if(item != null && item.getText() != null) {
                        clipboardText = item.getText().toString();
                    }

                }
            }
        }, null);
        m_activity.runOnUiThread(read);
        try {
            read.get(1, TimeUnit.SECONDS);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Before the first successful read this is null, and an empty clipboard leaves the text
        // from an earlier read in place.
        return clipboardText;
    }

    public static void facebookLogin(String callbackName)
    {
        FacebookHelper.getInstance().login(callbackName);
    }

    public static void facebookShare(String quote, String title, String description, String link, String callbackName)
    {
        // Share is posted to the UI thread because it builds and shows a dialog, while
        // facebookLogin calls login on the caller's thread.
        m_activity.runOnUiThread(() -> {
            FacebookHelper.getInstance().share(quote, title, description, link, callbackName);
        });
    }

    public static void googlePay(int channelId, int p_id, String msg, String extra_info)
    {
        GooglePayHelper.getInstance().startPay(channelId, p_id, msg, extra_info);
    }

    /**
     * Sends "1" once the launched review flow completes, whatever the result of that launch task,
     * and sends "0" when the review flow could not be requested.
     */
    public static void showGoogleReview(String callbackName)
    {
        m_activity.runOnUiThread(() -> {
            com.google.android.play.core.review.ReviewManager manager = ReviewManagerFactory.create(m_activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    manager.launchReviewFlow(m_activity, reviewInfo).addOnCompleteListener(task2 -> {
                        JsCallbackBridge.invokeCallback(callbackName, "1");
                    });
                }
                else  {
                    Log.v(TAG, "showGoogleReview failed " + task.getException());

                    JsCallbackBridge.invokeCallback(callbackName, "0");
                }
            });
        });
    }

    /**
     * From Android P on, returns a random UUID stored in private preferences under my_uuid; it is
     * created on the first call and returned unchanged after that until the app data is cleared.
     * Below P it returns the telephony device id, or a fixed string of zeros when that id is empty
     * or reading it throws.
     */
    public static String getIMEI()
    {
        Log.v(TAG, "getIMEI");
        String imei = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            String prefsName = "Database";
            SharedPreferences sp = m_activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
            String strKey = "my_uuid";
            String strUUID = sp.getString(strKey, "");
            if (strUUID.equals(""))
            {
                UUID uuid = UUID.randomUUID();
                strUUID = uuid.toString();
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(strKey, strUUID);
                // commit writes synchronously, so the id is stored before it is returned.
                editor.commit();
            }
            imei = strUUID;
        }
        else {
            try {
                TelephonyManager tm = (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                    imei = tm.getDeviceId();//设备的唯一标识，手机的返回IMEI，平板电脑返回MEID，CDMA返回为MEID编码
                } else {
                    Log.v(TAG, "failed to get imei");
                    imei = "00000000000";
                }
            } catch (Exception e) {
                Log.v(TAG, e.toString());
                e.printStackTrace();
                imei = "00000000000";
            }
        }

        return imei;
    }

    /**
     * Reads the integer manifest meta-data entry qudao and returns it as a string. It returns
     * 10101 when the entry is absent or the package lookup fails.
     */
    public static String getPartnerID()
    {
        Log.v(TAG, "getPartnerID");
        ApplicationInfo appInfo = null;
        try {
            appInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(appInfo != null) {
            return appInfo.metaData.getInt("qudao", 10101)+"";
        }else{
            return "10101";
        }
    }

    public static void showGoogleAD(String sceneName, String ADid, String callbackName)
    {

    }

    public static void showFBRewardedAD(String sceneName, String ADid, String callbackName)
    {

    }

    public static void showCHJAD(String sceneName, String ADid, String callbackName)
    {

    }

    /**
     * Picks an ad source from the count after incrementing it: the first call gives 1 and goes to
     * showCHJAD, the second gives 2 and goes to showFBRewardedAD, and the third gives 0 and goes
     * to showGoogleAD, after which the cycle repeats.
     */
    public static void showRewardedAD(String sceneName, String ADid, String callbackName)
    {
        m_adCount = m_adCount+1;
        if ((m_adCount % 3) == 0)
        {
            showGoogleAD(sceneName, ADid, callbackName);
        }
        else if ((m_adCount%3) == 1)
        {
            showCHJAD(sceneName, ADid, callbackName);
        }
        else if ((m_adCount%3) == 2)
        {
            showFBRewardedAD(sceneName, ADid, callbackName);
        }
    }

    /**
     * Sends the fixed string testReturnCall to the named callback, which runs the whole round trip
     * through JsCallbackBridge.
     */
    public static void testReturnCall(String callbackName)
    {
        JsCallbackBridge.invokeCallback(callbackName, "testReturnCall");
    }
}
