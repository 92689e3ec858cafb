/*
 * Runs the real main screen against the fixtures server's replacement and reports instead of
 * asserting. A timeout while waiting is caught and printed, and then each grid cell's name is
 * printed with whether its picture replaced the placeholder.
 */
package sg.tellarel.sports;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sg.tellarel.sports.activity.MainActivity;

/**
 * The start, kept out of the test run (README: Start): with the fixtures server's replacement
 * running, launches MainActivity under Robolectric, the app's Android host here, and prints what
 * its grid shows.
 */
public class Start extends ServerTest {

    private static int shownColour(GridView grid, int cell) {
        return middleColour((ImageView) grid.getChildAt(cell).findViewById(R.id.sports_image));
    }

    @Test
    public void launchMainActivity() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // A throwaway view shows the placeholder, so its middle colour can tell placeholder cells
        // from pictures that have arrived.
        ImageView placeholderView = new ImageView(activity);
        placeholderView.setImageResource(R.drawable.sports_placeholder);
        int placeholder = middleColour(placeholderView);
        // waitFor's assertion failure is caught, so the listing below still prints whatever the
        // grid holds.
        try {
            waitFor(() -> grid.getChildCount() > 0 && shownColour(grid, grid.getChildCount() - 1) != placeholder);
        } catch (AssertionError e) {
            System.out.println("(waited in vain for the grid and its last picture)");
        }
        System.out.println("MainActivity shows " + grid.getChildCount() + " sports:");
        for (int cell = 0; cell < grid.getChildCount(); cell++) {
            TextView name = (TextView) grid.getChildAt(cell).findViewById(R.id.sports_text);
            System.out.println("  " + name.getText() + ": "
                    + (shownColour(grid, cell) != placeholder ? "picture arrived" : "placeholder, no picture"));
        }
    }
}
