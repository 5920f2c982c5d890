/*
 * Stand-in for the store app's review screen: the confirmation intent of ReviewServiceStandIn
 * opens it, and it closes at once with RESULT_OK.
 */
package store.review;

import android.app.Activity;
import android.os.Bundle;

public final class ReviewScreenStandIn extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
