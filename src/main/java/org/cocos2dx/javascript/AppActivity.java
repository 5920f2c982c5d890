package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.games.GameLib.JsbGame;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start: the engine's activity, which hands itself to the bridge and forwards the
 * results of the screens it opened.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the bridge gets an activity that has been created.
        JsbGame.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also reaches the bridge, whatever its request code.
        JsbGame.onActivityResult(requestCode, resultCode, data);
    }
}
