package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook app's login and share screens. It waits for the user, whose answer
 * is its result: for a login, RESULT_OK with the profile (extras id, name, gender, picture);
 * for either, RESULT_CANCELED for a cancel, or the extra "error" for an error.
 */
public class DialogActivity extends Activity {
}
