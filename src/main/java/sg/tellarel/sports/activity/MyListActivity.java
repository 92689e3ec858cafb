package sg.tellarel.sports.activity;

import android.app.ListActivity;

/**
 * Base of the app's list screens.
 */
public class MyListActivity extends ListActivity {
}
