/*
 * Checks the league list screen against the fixtures server. The chosen sport's name becomes the
 * action bar title, leagues appear under organisation headers, and tapping a league starts the
 * details screen with that League as an extra.
 */
package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sg.tellarel.sports.ServerTest;
import sg.tellarel.sports.entities.League;

public class LeagueListActivityTest extends ServerTest {

    @Test
    public void leaguesUnderOrganisationHeadersAndTapOpensLeague() throws Exception {
        Intent start = new Intent().putExtra("SELECTED_SPORT", "Association Football");
        LeagueListActivity activity = Robolectric.buildActivity(LeagueListActivity.class, start).setup().get();
        assertEquals("Association Football", activity.getActionBar().getTitle());
        ListView list = activity.getListView();
        // Five rows are two organisation headers and three leagues, so the wait ends once every
        // row is laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 5);

        String[] rows = { "Football Association", "Premier League", "Youth Cup", "Schools Sports Council",
                "Schools Football" };
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getChildAt(i)).getText().toString());
        }
        // The headers at positions 0 and 3 cannot be tapped, since SeparatedListAdapter disables
        // view type 0.
        assertFalse(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(3));

        // Position 2 is the second league under the first header, and the started Intent carries
        // it with its organisation name set.
        list.performItemClick(list.getChildAt(2), 2, adapter.getItemId(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeagueDetailsActivity.class.getName(), intent.getComponent().getClassName());
        League league = (League) intent.getSerializableExtra("SELECTED_LEAGUE");
        assertEquals(3, league.getId());
        assertEquals("Youth Cup", league.getName());
        assertEquals("Football Association", league.getOrganizationName());
    }

    @Test
    public void startsWhereActionBarHasNoTitleView() {
        Intent start = new Intent().putExtra("SELECTED_SPORT", "Basketball");
        ActivityController<LeagueListActivity> controller = Robolectric.buildActivity(LeagueListActivity.class, start);
        // The theme must be set before setup(), which creates the activity and its action bar.
        controller.get().setTheme(android.R.style.Theme_Material_Light);
        assertEquals("Basketball", controller.setup().get().getActionBar().getTitle());
    }
}
