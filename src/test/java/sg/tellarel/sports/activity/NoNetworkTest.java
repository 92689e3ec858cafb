/*
 * With the emulated connectivity service reporting no active network, the main screen must show
 * the no-network toast and start no download, so no progress dialog appears and the grid never
 * gets an adapter.
 */
package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sg.tellarel.sports.R;
import sg.tellarel.sports.ServerTest;

public class NoNetworkTest extends ServerTest {

    @Test
    public void mainScreenWithoutNetworkShowsToastAndAsksNothing() throws Exception {
        ConnectivityManager connMgr = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connMgr).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A condition that is already true makes waitFor run exactly one round, which lets any
        // queued background or main-thread work finish before the checks.
        waitFor(() -> true);

        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((GridView) activity.findViewById(R.id.gridView)).getAdapter());
    }
}
