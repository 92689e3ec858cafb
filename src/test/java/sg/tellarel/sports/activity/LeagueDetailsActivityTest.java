/*
 * Drives the league details screen against the fixtures server: its fixtures and results pages,
 * the link between action-bar tabs and the view pager, and the table page. open, texts, matchRow
 * and table read the screen as plain strings, and UpdateMatchActivityTest reuses them to check the
 * screen after a save.
 */
package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import sg.tellarel.sports.R;
import sg.tellarel.sports.ServerTest;
import sg.tellarel.sports.entities.League;

public class LeagueDetailsActivityTest extends ServerTest {

    /** Opens a league's pages as the league list does, and waits for its fixtures and results. */
    static LeagueDetailsActivity open(int leagueId, String leagueName) throws InterruptedException {
        League league = new League(leagueId, leagueName);
        league.setOrganizationName("Football Association");
        Intent start = new Intent().putExtra("SELECTED_LEAGUE", league);
        LeagueDetailsActivity activity = Robolectric.buildActivity(LeagueDetailsActivity.class, start).setup().get();
        // Both lists get adapters only once their data is in, so callers can read rows straight
        // away.
        waitFor(() -> activity.fixturesView.getAdapter() != null && activity.resultsView.getAdapter() != null);
        return activity;
    }

    /** The texts of a row's views of those ids. */
    static String texts(View row, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator goes only between texts, so ids showing a, b and c give "a|b|c".
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    static String matchRow(ListView list, int position) {
        // A fresh row is built with no convert view, so the check does not depend on the list
        // having laid out its children.
        View row = list.getAdapter().getView(position, null, list);
        return texts(row, R.id.textView_matchDateTime, R.id.textView_teamHome, R.id.textView_scores,
                R.id.textView_teamAway, R.id.textView_matchStatus, R.id.textView_matchVenue);
    }

    @Test
    public void fixturesAndResultsPagesKeptInStepWithTabs() throws Exception {
        LeagueDetailsActivity activity = open(1, "Premier League");

        assertEquals(2, activity.fixturesView.getAdapter().getCount());
        assertEquals("2 May 2015 (Sat) 07:30 PM|Tampines Rovers|- : -|Geylang United|Scheduled|Jalan Besar Stadium",
                matchRow(activity.fixturesView, 0));
        assertEquals(2, activity.resultsView.getAdapter().getCount());
        assertEquals("4 Apr 2015 (Sat) 07:30 PM|Tampines Rovers|2 : 1|Home United|Completed|Jalan Besar Stadium",
                matchRow(activity.resultsView, 0));

        // Both directions are checked: picking tab 2 moves the pager, and moving the pager to page
        // 1 selects tab 1.
        activity.getActionBar().setSelectedNavigationItem(2);
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(1);
        assertEquals(1, activity.getActionBar().getSelectedNavigationIndex());
    }

    /** The groups of the league's table page: label, then each row's columns. */
    static String table(LeagueDetailsActivity activity) throws InterruptedException {
        activity.viewPager.setCurrentItem(2);
        // tableWrapper is null until the table page is built, so the wait tests it before counting
        // its children.
        waitFor(() -> activity.tableWrapper != null && activity.tableWrapper.getChildCount() > 0);
        StringBuilder groups = new StringBuilder();
        for (int g = 0; g < activity.tableWrapper.getChildCount(); g++) {
            View group = activity.tableWrapper.getChildAt(g);
            TextView label = (TextView) group.findViewById(R.id.textView_grouping_label);
            // A group whose label is hidden is written as "(no label)", as happens for a league
            // with a single group.
            groups.append(label.getVisibility() == View.VISIBLE ? label.getText() : "(no label)").append('\n');
            TableLayout table = (TableLayout) group.findViewById(R.id.table_league);
            for (int r = 1; r < table.getChildCount(); r++) {
                View row = table.getChildAt(r);
                // Rows with a solid-colour background are marked "shaded"; the expected tables
                // show every second row shaded, counting afresh in each group.
                groups.append(row.getBackground() instanceof ColorDrawable ? "shaded " : "")
                        .append(texts(row, R.id.tableRow_leagueNo, R.id.tableRow_leagueTeam,
                                R.id.tableRow_leaguePlayed, R.id.tableRow_leagueWin, R.id.tableRow_leagueDraw,
                                R.id.tableRow_leagueLoss, R.id.tableRow_leagueGoalsFor,
                                R.id.tableRow_leagueGoalsAgainst, R.id.tableRow_leagueGoalsDifference,
                                R.id.tableRow_leaguePoints))
                        .append('\n');
            }
        }
        return groups.toString();
    }

    @Test
    public void tablePageShowsOneTablePerGroupWithRanksRestarting() throws Exception {
        // In Youth Cup each group gets its own table, and both rank and shading restart at 1 in
        // Group B.
        assertEquals("Group A\n"
                + "1|Tampines Youth|1|1|0|0|3|0|3|3\n"
                + "shaded 2|Home Youth|1|0|0|1|0|3|-3|0\n"
                + "Group B\n"
                + "1|Balestier Youth|1|1|0|0|2|0|2|3\n"
                + "shaded 2|Geylang Youth|1|0|0|1|0|2|-2|0\n",
                table(open(3, "Youth Cup")));

        // Premier League has a single unlabelled group; Tampines Rovers, with one 2-1 win, rank
        // first with goal difference 1 and 3 points.
        assertEquals("(no label)\n"
                + "1|Tampines Rovers|1|1|0|0|2|1|1|3\n"
                + "shaded 2|Geylang United|1|0|1|0|1|1|0|1\n"
                + "3|Balestier Khalsa|1|0|1|0|1|1|0|1\n"
                + "shaded 4|Home United|1|0|0|1|1|2|-1|0\n",
                table(open(1, "Premier League")));
    }
}
