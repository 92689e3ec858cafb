package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import sg.tellarel.sports.R;

@RunWith(RobolectricTestRunner.class)
public class NoNetworkTest {

    @Test
    public void mainScreenWithoutNetworkShowsToastAndAsksNothing() {
        ConnectivityManager connMgr = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connMgr).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) activity.findViewById(R.id.gridView)).getAdapter());
    }
}
