/*
 * Turns a callback name and its arguments into a call of the JavaScript function js_native_cb and
 * evaluates it on the Cocos engine's GL thread. String arguments are quoted and escaped; other
 * arguments are written with toString.
 */
package com.games.GameLib;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsCallbackBridge {
    public static void invokeCallback(String cbName, Object ... args)
    {
        // A null or empty name sends nothing.
        if(cbName == null || cbName.isEmpty()){
            return;
        }

        String script = "js_native_cb('"+cbName+"', ";
        for(Object arg: args){
            if(arg instanceof String){
                script = script + "'" + escapeJsString(arg.toString()) +"', ";
            }else{
                script = script + arg.toString() + ", ";
            }
        }
        // Each argument leaves a trailing ", ", which undefined closes: invokeCallback("cb",
        // "it's", 1) builds js_native_cb('cb', 'it\'s', 1, undefined).
        script = script + "undefined)";

        runJavascript(script);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value){
        // Backslashes are escaped first, so the backslashes added for quotes and line breaks are
        // not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void runJavascript(final String script){

        Cocos2dxActivity activity = getCocosActivity();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                logError(script);
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    private static Cocos2dxActivity getCocosActivity(){
        return (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    public static void logError(String msg){
        Log.e("@.@", msg);
    }
}
