package sg.tellarel.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fixtures.FixturesServer;

/**
 * Base of the tests that run the app against the fixtures server's replacement, started afresh
 * from its data file for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected FixturesServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, so changes saved in one test never reach another.
        server = FixturesServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Lets the app's background tasks and the main thread run, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        int round = 0;
        // The body runs before the condition is checked, so even waitFor(() -> true) flushes
        // pending work once.
        do {
            CountDownLatch backgroundDone = new CountDownLatch(1);
            // This marker is queued behind the app's AsyncTasks on the serial executor. When it
            // runs, everything queued earlier has finished its background part.
            AsyncTask.SERIAL_EXECUTOR.execute(backgroundDone::countDown);
            backgroundDone.await(10, TimeUnit.SECONDS);
            // The main looper then runs their onPostExecute and anything posted up to 50 ms ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (++round < 100 && !condition.getAsBoolean());
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The colour at the middle of what an image view shows. */
    public static int middleColour(ImageView view) {
        // The view must show a BitmapDrawable, or the cast throws.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
