package sg.tellarel.sports.activity;

import android.app.Activity;

/**
 * Base of the app's screens.
 */
public class MyActivity extends Activity {
}
