/*
 * Checks the main screen's sports grid against the fixtures server, and checks ImageDownloader
 * directly with a recycled view. The second test orders the work by hand. AsyncTask's serial
 * executor runs queued jobs one at a time in order, so a latch queued behind a download marks that
 * download's end, and a blocking job queued ahead of another download holds it back.
 */
package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.ImageDownloader;
import sg.tellarel.sports.R;
import sg.tellarel.sports.ServerTest;

public class MainActivityTest extends ServerTest {

    @Test
    public void gridShowsSportsWithPicturesAndTapOpensTheirLeagues() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // Each picture is one solid colour: orange, red and green, where the placeholder is grey.
        int[] pictureColours = { 0xFFF2A900, 0xFFE0622B, 0xFF2E9E3E };
        // The loading dialog is fetched before the wait and must be gone once the grid is filled.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.asynctask_download), shadowOf(loading).getMessage().toString());
        waitFor(() -> grid.getChildCount() == 3
                && middleColour((ImageView) grid.getChildAt(2).findViewById(R.id.sports_image)) == pictureColours[2]);
        assertFalse(loading.isShowing());

        String[] names = { "Association Football", "Basketball", "Tennis" };
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.sports_text)).getText().toString());
            assertEquals(pictureColours[i], middleColour((ImageView) grid.getChildAt(i).findViewById(R.id.sports_image)));
        }

        // Tapping the second cell also records the sport's id in the static
        // Constants.SELECTED_SPORTS_ID, which other tests set by hand; Basketball's id here is 2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeagueListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Basketball", intent.getStringExtra("SELECTED_SPORT"));
        assertEquals(2, Constants.SELECTED_SPORTS_ID);
    }

    @Test
    public void recycledImageViewNeverShowsAnOlderPicture() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageDownloader downloader = new ImageDownloader();
        int placeholder = 0xFF9E9E9E;

        // The view starts with no tag, so this call shows the placeholder and queues football's
        // task.
        downloader.download(Constants.URL_IMAGE_FOLDER_SPORTS + "football.png", view);
        // Football's picture is fetched; its arrival waits on the main thread.
        CountDownLatch footballFetched = new CountDownLatch(1);
        // This runs only after football's background fetch, whose result is now posted to the main
        // looper but not yet applied.
        AsyncTask.SERIAL_EXECUTOR.execute(footballFetched::countDown);
        footballFetched.await();
        // The view is recycled for tennis, whose fetch is held back until football's has arrived.
        CountDownLatch footballArrived = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                footballArrived.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // The tag becomes tennis's URL, so football's result is stale when it lands.
        downloader.download(Constants.URL_IMAGE_FOLDER_SPORTS + "tennis.png", view);
        // Idling runs football's onPostExecute, which drops the bitmap because the tag no longer
        // matches, so the view keeps the placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(placeholder, middleColour(view));

        footballArrived.countDown();
        waitFor(() -> middleColour(view) != placeholder);
        // The result is tennis's picture, the same colour the grid test expects for Tennis.
        assertEquals(0xFF2E9E3E, middleColour(view));
    }
}
