/*
 * Drives the match form end to end against the fixtures server. A fixture is opened from the
 * league details screen, edited and saved, and the league is then reopened to read the stored
 * result. Each test gets a fresh server, so saved changes never carry into the next test.
 */
package sg.tellarel.sports.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sg.tellarel.sports.activity.LeagueDetailsActivityTest.matchRow;
import static sg.tellarel.sports.activity.LeagueDetailsActivityTest.open;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.R;
import sg.tellarel.sports.ServerTest;

public class UpdateMatchActivityTest extends ServerTest {

    /** Opens the form of a fixture by tapping its row on the league's Fixtures page. */
    private static UpdateMatchActivity openForm(int leagueId, String leagueName, int row) throws InterruptedException {
        // A static shared by every test in the process, so it is set here instead of relying on a
        // sport having been tapped; the grid test leaves it at 2.
        Constants.SELECTED_SPORTS_ID = 1;
        LeagueDetailsActivity details = open(leagueId, leagueName);
        // The row view itself takes the click. Robolectric only records the Intent it starts, so
        // that Intent is handed to a new form activity.
        details.fixturesView.getAdapter().getView(row, null, details.fixturesView).performClick();
        UpdateMatchActivity form = Robolectric
                .buildActivity(UpdateMatchActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The spinners get adapters only once their lists arrive, so the form is read only after
        // that.
        waitFor(() -> form.venueSpinner.getAdapter() != null && form.homeTeamSpinner.getAdapter() != null);
        return form;
    }

    private static String text(UpdateMatchActivity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String selected(Spinner spinner) {
        return spinner.getSelectedItem().toString();
    }

    private static void saveAndWait(UpdateMatchActivity form) throws InterruptedException {
        form.saveButton.performClick();
        // The form finishes after a save whether or not the server accepted it, which
        // failedSaveIsShown relies on.
        waitFor(form::isFinishing);
    }

    @Test
    public void formFilledFromTappedFixture() throws Exception {
        UpdateMatchActivity form = openForm(1, "Premier League", 0);

        assertEquals("Football Association: Premier League", text(form, R.id.textView_update_leagueTitle));
        assertEquals("Round: Round 2", text(form, R.id.textView_update_leagueRound));
        assertEquals("2 May 2015 (Sat)", text(form, R.id.editText_update_matchDate));
        assertEquals("07:30 PM", text(form, R.id.editText_update_matchTime));
        // The fixture has no score yet, so the score box is empty instead of showing the default
        // score.
        assertEquals("", text(form, R.id.editText_update_matchScoreHome));
        assertEquals("Jalan Besar Stadium", selected(form.venueSpinner));
        assertEquals("Tampines Rovers", selected(form.homeTeamSpinner));
        assertEquals("Geylang United", selected(form.awayTeamSpinner));
        assertEquals("Scheduled", selected(form.statusSpinner));
    }

    @Test
    public void savedChangesShownWhenLeagueOpensAgain() throws Exception {
        UpdateMatchActivity form = openForm(1, "Premier League", 0);
        ((EditText) form.findViewById(R.id.editText_update_matchName)).setText("Derby");
        ((EditText) form.findViewById(R.id.editText_update_matchScoreHome)).setText("3");
        ((EditText) form.findViewById(R.id.editText_update_matchScoreAway)).setText("1");
        // Index 2 in both spinners comes out as Completed and Bishan Stadium in the saved result
        // below.
        form.statusSpinner.setSelection(2);
        form.venueSpinner.setSelection(2);
        form.findViewById(R.id.editText_update_matchDate).performClick();
        DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and this picks 9 May 2015.
        dateDialog.updateDate(2015, 4, 9);
        dateDialog.onClick(dateDialog, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> true);
        saveAndWait(form);

        LeagueDetailsActivity details = open(1, "Premier League");
        // Completed with a score, the match moves from fixtures to results, so 2 and 2 become 1
        // and 3.
        assertEquals(1, details.fixturesView.getAdapter().getCount());
        assertEquals(3, details.resultsView.getAdapter().getCount());
        assertEquals("9 May 2015 (Sat) 07:30 PM|Tampines Rovers|3 : 1|Geylang United|Completed|Bishan Stadium",
                matchRow(details.resultsView, 2));
        assertEquals("Derby", ((TextView) details.resultsView.getAdapter().getView(2, null, details.resultsView)
                .findViewById(R.id.textView_matchTitle)).getText().toString());
        // Tampines Rovers add a 3-1 win to their 2-1: 2 played, 5 for, 2 against, difference 3 and
        // 6 points. Geylang United's loss takes them to 2 for, 4 against and third place.
        assertEquals("(no label)\n"
                + "1|Tampines Rovers|2|2|0|0|5|2|3|6\n"
                + "shaded 2|Balestier Khalsa|1|0|1|0|1|1|0|1\n"
                + "3|Geylang United|2|0|1|1|2|4|-2|1\n"
                + "shaded 4|Home United|1|0|0|1|1|2|-1|0\n",
                LeagueDetailsActivityTest.table(details));
    }

    @Test
    public void blankScoresLeaveMatchUnscored() throws Exception {
        UpdateMatchActivity form = openForm(1, "Premier League", 1);
        // Index 0 is Scheduled, and both score boxes stay blank.
        form.statusSpinner.setSelection(0);
        waitFor(() -> true);
        saveAndWait(form);

        LeagueDetailsActivity details = open(1, "Premier League");
        // Results stay at 2 and the fixture still reads "- : -", so blank boxes were saved as no
        // score rather than 0.
        assertEquals(2, details.resultsView.getAdapter().getCount());
        assertEquals("3 May 2015 (Sun) 05:00 PM|Home United|- : -|Balestier Khalsa|Scheduled|Bishan Stadium",
                matchRow(details.fixturesView, 1));
    }

    @Test
    public void failedSaveIsShown() throws Exception {
        UpdateMatchActivity form = openForm(1, "Premier League", 0);
        // With the server stopped the save's request fails, yet the form still finishes and the
        // failure toast follows.
        server.stop();
        saveAndWait(form);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.update_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickersStartAtMatchTimeAndShowPickedValuesOutsideSingapore() throws Exception {
        TimeZone deviceZone = TimeZone.getDefault();
        // The default zone is JVM-wide, so it is restored in finally to keep it from leaking into
        // later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            // 9 May 2015 10:00 AM in Singapore is the evening of 8 May in Los Angeles.
            UpdateMatchActivity form = openForm(3, "Youth Cup", 0);

            form.findViewById(R.id.editText_update_matchDate).performClick();
            DatePickerDialog dateDialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker opens on the Singapore date, 9, not the device's 8.
            assertEquals(9, dateDialog.getDatePicker().getDayOfMonth());
            dateDialog.updateDate(2015, 4, 23);
            dateDialog.onClick(dateDialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals("23 May 2015 (Sat)", text(form, R.id.editText_update_matchDate));

            form.findViewById(R.id.editText_update_matchTime).performClick();
            TimePickerDialog timeDialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // The time picker likewise opens at 10, the Singapore hour, rather than the Los
            // Angeles one.
            assertEquals(10, ((ShadowTimePickerDialog) shadowOf(timeDialog)).getHourOfDay());
            timeDialog.updateTime(18, 45);
            timeDialog.onClick(timeDialog, DialogInterface.BUTTON_POSITIVE);
            // 18:45 is shown on the 12-hour clock.
            assertEquals("06:45 PM", text(form, R.id.editText_update_matchTime));
        } finally {
            TimeZone.setDefault(deviceZone);
        }
    }
}
