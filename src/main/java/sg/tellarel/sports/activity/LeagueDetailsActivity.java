/*
 * Shows one league on three swipeable pages (fixtures, results and a standings table) and keeps
 * them in step with three action-bar tabs. The league arrives as a serializable intent extra and
 * is kept in a static field, which the pager adapter reads to build each page's download URL. Each
 * page's view is built the first time the adapter asks for it. That first build starts an
 * AsyncTask which shows a progress dialog, fetches a one-line JSON array over HTTP and fills the
 * page on the UI thread. Picking a tab moves the pager, and swiping to a page moves the tab.
 */
package sg.tellarel.sports.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.R;
import sg.tellarel.sports.Utility;
import sg.tellarel.sports.entities.League;
import sg.tellarel.sports.entities.Match;
import sg.tellarel.sports.entities.Team;
import sg.tellarel.sports.layouts.MatchArrayAdapter;

public class LeagueDetailsActivity extends MyActivity implements ActionBar.TabListener {

    /**
     * Static, so one value is shared by every instance of this activity. Each onCreate overwrites
     * it, and the pager adapter reads it whenever it starts a download.
     */
    public static League league;

    ViewPager viewPager;

    /**
     * Created lazily by the pager adapter. While it is null, the fixtures page has not been built
     * and its download has not started.
     */
    ListView fixturesView;
    MatchArrayAdapter fixturesAdapter;
    /**
     * onPostExecute only appends to this list and never clears it, then hands the whole list to
     * the adapter.
     */
    ArrayList<Match> fixturesArray = new ArrayList<Match>();

    ListView resultsView;
    MatchArrayAdapter resultsAdapter;
    ArrayList<Match> resultsArray = new ArrayList<Match>();

    /**
     * Gathers every team parsed for the table, across all groups, in the order they were received.
     */
    ArrayList<Team> teamsArray = new ArrayList<Team>();
    /**
     * Root of the table page, inflated once. tableWrapper inside it receives one inflated group
     * view per group of teams.
     */
    ScrollView scrollView;
    LinearLayout tableWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_matches);

        Utility.createAdView(this);
        // The key must match the extra put by LeagueListActivity. If the extra is missing, league
        // is null and the log line below throws.
        league = (League)this.getIntent().getSerializableExtra("SELECTED_LEAGUE");
        Log.d(getClass().getName(), "League " + league.getId() + ":" + league.getName());


        // Without an action bar no tabs are made, but the pages can still be swiped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            // Tabs are added in page order, so a tab's position equals its page index (0, 1, 2).
            // Both onTabSelected and onPageSelected depend on this.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            TextView fixturesTitle = new TextView(this);
            fixturesTitle.setText("Fixtures");
            fixturesTitle.setTextAppearance(this, R.style.bar_title_text);
            fixturesTitle.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

            ActionBar.Tab tab = actionBar.newTab();
            tab.setCustomView(fixturesTitle);
            tab.setTabListener(this);
            actionBar.addTab(tab);

            TextView resultsTitle = new TextView(this);
            resultsTitle.setText("Results");
            resultsTitle.setTextAppearance(this, R.style.bar_title_text);
            resultsTitle.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

            tab = actionBar.newTab();
            tab.setCustomView(resultsTitle);
            tab.setTabListener(this);
            actionBar.addTab(tab);

            TextView tableTitle = new TextView(this);
            tableTitle.setText("Table");
            tableTitle.setTextAppearance(this, R.style.bar_title_text);
            tableTitle.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

            tab = actionBar.newTab();
            tab.setCustomView(tableTitle);
            tab.setTabListener(this);
            actionBar.addTab(tab);
        }


        // Set up ViewPager and backing adapter
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        CustomPagerAdapter adapter = new CustomPagerAdapter();
        viewPager.setAdapter(adapter);
        // Page 0 is the fixtures page, matching the first tab.
        viewPager.setCurrentItem(0, true);

        // Set ViewPager.OnPageChangeListener so that we can sync the ActionBar's tab
        // state with the ViewPager
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                getActionBar().setSelectedNavigationItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction fragmentTransaction) {
        // Tabs are added in onCreate before viewPager is assigned, and adding the first tab can
        // select it at once. This check keeps that early callback from failing.
        if (viewPager != null) {
            viewPager.setCurrentItem(tab.getPosition());
        }


    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction fragmentTransaction) {

    }

    //PagerAdapter class for managing controls in the swipe ViewPager
    private class CustomPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Must equal the number of tabs and the number of cases in instantiateItem's switch.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The field still holds it, so when the page comes back
            // instantiateItem reuses it and does not download again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position outside 0 to 2 would leave v null. getCount keeps positions within that
            // range.
            View v = null;
            switch (position) {
                case 0:
                    //Get fixtures Data
                    if (fixturesView == null) {
                        fixturesView = new ListView(LeagueDetailsActivity.this);
                        new GetFixturesDataThread().execute(Constants.URL_GET_FIXTURES + league.getId() + "");
                    }

                    v = fixturesView;

                    break;

                case 1:
                    //Get results Data
                    if (resultsView == null) {
                        resultsView = new ListView(LeagueDetailsActivity.this);
                        new GetResultsDataThread().execute(Constants.URL_GET_RESULTS + league.getId() + "");
                    }

                    v = resultsView;
                    break;

                case 2:
                    //Get league table Data
                    if (scrollView == null) {
                        // tableWrapper must be found before the task starts, because the task's
                        // onPostExecute adds every group view to it.
                        scrollView = (ScrollView) ScrollView.inflate(LeagueDetailsActivity.this, R.layout.activity_league_table, null);

                        tableWrapper = (LinearLayout) scrollView.findViewById(R.id.linearLayout_league_table_wrapper);
                        new GetLeagueTableDataThread().execute(Constants.URL_GET_LEAGUE_TABLE + league.getId() + "");
                    }

                    v = scrollView;
                    break;
            }
            // Inserted at index 0 of the container. The same view object is returned as this
            // page's key.
            container.addView(v, 0);

            return v;
        }
    }



    //get the fixtures online
    private class GetFixturesDataThread extends AsyncTask<String, String, String> {

        /**
         * Each task owns its dialog: it is opened in onPreExecute and cancelled in onPostExecute.
         * It is cancelable, so the user can dismiss it while the download carries on.
         */
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LeagueDetailsActivity.this);
            dialog.setCancelable(true);
            dialog.setMessage(LeagueDetailsActivity.this.getResources().getString(R.string.asynctask_download));
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(getClass().getName(), "onPostExecute " + result);
            dialog.cancel();

            // Null only when the response body is empty. The failure message set in doInBackground
            // is not JSON, so it ends in the JSONException branch and the page stays empty.
            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);


                        // getInt and getString throw JSONException on a missing key, which
                        // abandons the loop. Matches parsed before that stay in fixturesArray, but
                        // no adapter is set.
                        Match match = new Match(row.getInt("ID"));
                        match.setDateTimeString(row.getString("DATETIME"));

                        match.setTeamHome(row.getString("TEAM_HOME"));
                        match.setTeamAway(row.getString("TEAM_AWAY"));

                        match.setStatus(row.getString("STATUS"));
                        match.setVenue(row.getString("VENUE_NAME"));
                        match.setMatchName(row.getString("MATCH_NAME"));

                        // An empty score string stores Constants.DEFAULT_SCORE instead. A
                        // non-empty value that is not a whole number makes Integer.parseInt throw
                        // NumberFormatException, which the JSONException catch does not handle.
                        if (row.getString("SCORE_HOME").equalsIgnoreCase("")) {
                            match.setScoreHome(Constants.DEFAULT_SCORE);
                        } else {
                            match.setScoreHome(Integer.parseInt(row.getString("SCORE_HOME")));
                        }

                        if (row.getString("SCORE_AWAY").equalsIgnoreCase("")) {
                            match.setScoreAway(Constants.DEFAULT_SCORE);
                        } else {
                            match.setScoreAway(Integer.parseInt(row.getString("SCORE_AWAY")));
                        }

                        match.setRoundId(row.getInt("ROUND_ID"));
                        match.setRoundName(row.getString("ROUND_NAME"));

                        match.setComments(row.getString("COMMENTS"));

                        Log.d(getClass().getName(), match.toString());
                        fixturesArray.add(match);

                    }

                    // The adapter is built after the loop, so the list shows all matches at once.
                    fixturesAdapter = new MatchArrayAdapter(LeagueDetailsActivity.this, R.layout.row_match, fixturesArray);
                    fixturesView.setAdapter(fixturesAdapter);
                    fixturesAdapter.notifyDataSetChanged();



                } catch (JSONException e) {
                    Log.e(getClass().getName(), "Error parsing data " + e.toString());
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i(getClass().getName(), "doInBackground " + strings[0]);

            String result = null;
            try {
                String link = strings[0];
                URL url = new URL(link);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                // HttpURLConnection throws IOException here for error statuses of 400 and above,
                // so those end in the catch below.
                InputStreamReader input = new InputStreamReader(urlConn.getInputStream());
                BufferedReader responseBuffer = new BufferedReader(input);
                // Only the first line is read, so the whole JSON array must come on one line. A
                // pretty-printed array would yield just its opening bracket, which fails to parse.
                result = responseBuffer.readLine();

                input.close();
                urlConn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                // This text is not JSON, so onPostExecute's parse fails on it and logs the error.
                result = "Unable to retrieve data.";
            }

            return result;
        }
    }


    //get the league table online
    private class GetLeagueTableDataThread extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LeagueDetailsActivity.this);
            dialog.setCancelable(true);
            dialog.setMessage(LeagueDetailsActivity.this.getResources().getString(R.string.asynctask_download));
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(getClass().getName(), "onPostExecute " + result);
            dialog.cancel();

            LayoutInflater inflater = (LayoutInflater) LeagueDetailsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);

                    // This view and its table are replaced on the first row before anything is
                    // added to tableWrapper. They are therefore never attached.
                    View groupView = inflater.inflate(R.layout.league_table, null);
                    TableLayout table = (TableLayout) groupView.findViewById(R.id.table_league);


                    Team previousTeam = null;
                    ArrayList<Team> groupingArray = new ArrayList<Team>();
                    // Position within the current group. It starts at 1 and is reset whenever the
                    // group id changes.
                    int rank = 1;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);

                        groupView.findViewById(R.id.tableRow_leagueHeader).setVisibility(View.VISIBLE);

                        Team team = new Team(row.getString("NAME"), row.getInt("ID"));

                        // org.json's getString returns the text "null" for a JSON null, so this
                        // test finds teams with no group. Such teams keep Team's default group id
                        // and name.
                        if (!row.getString("GROUP_NAME").equalsIgnoreCase("null")) {
                            Log.d(getClass().getName(), "GROUP_NAME: " + row.getString("GROUP_NAME"));
                            team.setGroupId(row.getInt("GROUP_ID"));
                            team.setGroupName(row.getString("GROUP_NAME"));
                        }
                        team.setWin(row.getInt("WIN"));
                        team.setDraw(row.getInt("DRAW"));
                        team.setLoss(row.getInt("LOSS"));
                        team.setGoalsFor(row.getInt("GOALS_FOR"));
                        team.setGoalsAgainst(row.getInt("GOALS_AGAINST"));
                        team.setGoalsDifference(row.getInt("GOALS_DIFF"));
                        team.setPoints(row.getInt("POINTS"));


                        //create a new header view
                        if (previousTeam == null) {
                            previousTeam = team;

                            //inflate the new group view
                            groupView = inflater.inflate(R.layout.league_table, null);

                            //find the new table for the grouping
                            table = (TableLayout) groupView.findViewById(R.id.table_league);

                            TextView textView = (TextView) groupView.findViewById(R.id.textView_grouping_label);

                            if (team.getGroupName() != null && !team.getGroupName().trim().equalsIgnoreCase("")) {

                                textView.setText(team.getGroupName());
                                textView.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));
                            } else {
                                textView.setVisibility(View.GONE);
                            }



                            //add header
                            tableWrapper.addView(groupView);




                        }


                        // Teams must arrive with each group's rows together. Group ids 1, 1, 2
                        // give one block ranked 1, 2 and a second block ranked 1, while ids 1, 2,
                        // 1 would give three blocks. On the first row previousTeam is that same
                        // team, so no second block is opened.
                        if (previousTeam.getGroupId() != team.getGroupId()) {
                            //inflate the new group view
                            groupView = inflater.inflate(R.layout.league_table, null);

                            //find the new table for the grouping
                            table = (TableLayout) groupView.findViewById(R.id.table_league);

                            TextView textView = (TextView) groupView.findViewById(R.id.textView_grouping_label);
                            // Unlike the first block, this label is always shown, even when the
                            // group name is null.
                            textView.setText(team.getGroupName());

                            textView.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

                            rank = 1;
                            //add header
                            tableWrapper.addView(groupView);


                        }


                        // Passing the table as parent with attach false gives the row the table's
                        // layout params without adding it. The row is added after its cells are
                        // filled.
                        View rowView = inflater.inflate(R.layout.row_league_table, table, false);
                        // Shades every even rank. With ranks 1, 2 and 3, only rank 2 is gray, at
                        // alpha 80 of 255.
                        if (rank % 2 == 0) {
                            rowView.setBackgroundColor(Color.GRAY);
                            rowView.getBackground().setAlpha(80);
                        }

                        TextView tableRow_leagueNo = (TextView) rowView.findViewById(R.id.tableRow_leagueNo);
                        // Post-increment shows the current rank and then advances it for the next
                        // row in the same group.
                        tableRow_leagueNo.setText("" + (rank++));

                        TextView tableRow_leagueTeam = (TextView) rowView.findViewById(R.id.tableRow_leagueTeam);
                        tableRow_leagueTeam.setText(team.getName());
                        tableRow_leagueTeam.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

                        TextView tableRow_leaguePlayed = (TextView) rowView.findViewById(R.id.tableRow_leaguePlayed);
                        // Played is read from Team's getter, not from a JSON field.
                        tableRow_leaguePlayed.setText("" + team.getPlayed());

                        TextView tableRow_leagueWin = (TextView) rowView.findViewById(R.id.tableRow_leagueWin);
                        tableRow_leagueWin.setText("" + team.getWin());

                        TextView tableRow_leagueDraw = (TextView) rowView.findViewById(R.id.tableRow_leagueDraw);
                        tableRow_leagueDraw.setText("" + team.getDraw());

                        TextView tableRow_leagueLoss = (TextView) rowView.findViewById(R.id.tableRow_leagueLoss);
                        tableRow_leagueLoss.setText("" + team.getLoss());

                        TextView tableRow_leagueGoalsFor = (TextView) rowView.findViewById(R.id.tableRow_leagueGoalsFor);
                        tableRow_leagueGoalsFor.setText("" + team.getGoalsFor());

                        TextView tableRow_leagueGoalsAgainst = (TextView) rowView.findViewById(R.id.tableRow_leagueGoalsAgainst);
                        tableRow_leagueGoalsAgainst.setText("" + team.getGoalsAgainst());

                        TextView tableRow_leagueGoalsDifference = (TextView) rowView.findViewById(R.id.tableRow_leagueGoalsDifference);
                        tableRow_leagueGoalsDifference.setText("" + team.getGoalsDifference());

                        TextView tableRow_leaguePoints = (TextView) rowView.findViewById(R.id.tableRow_leaguePoints);
                        tableRow_leaguePoints.setText("" + team.getPoints());

                        // Adds the row to the table of the newest group view, which is the one
                        // this team belongs to.
                        table.addView(rowView);

                        groupingArray.add(team);
                        teamsArray.add(team);
                        // Kept so the next row's group id can be compared with this one.
                        previousTeam = team;
                    }




                } catch (JSONException e) {
                    Log.e(getClass().getName(), "Error parsing data " + e.toString());
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i(getClass().getName(), "doInBackground " + strings[0]);

            String result = null;
            try {
                String link = strings[0];
                URL url = new URL(link);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                InputStreamReader input = new InputStreamReader(urlConn.getInputStream());
                BufferedReader responseBuffer = new BufferedReader(input);
                // One-line read, so the table array must also arrive on a single line.
                result = responseBuffer.readLine();

                input.close();
                urlConn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                result = "Unable to retrieve data.";
            }

            return result;
        }
    }



    //get the results online
    private class GetResultsDataThread extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LeagueDetailsActivity.this);
            dialog.setCancelable(true);
            dialog.setMessage(LeagueDetailsActivity.this.getResources().getString(R.string.asynctask_download));
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(getClass().getName(), "onPostExecute " + result);
            dialog.cancel();

            if (result != null) {
                try {
                    JSONArray jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject row = jsonArray.getJSONObject(i);

                        Match match = new Match(row.getInt("ID"));
                        match.setDateTimeString(row.getString("DATETIME"));

                        match.setTeamHome(row.getString("TEAM_HOME"));
                        match.setTeamAway(row.getString("TEAM_AWAY"));

                        match.setStatus(row.getString("STATUS"));
                        match.setVenue(row.getString("VENUE_NAME"));
                        match.setMatchName(row.getString("MATCH_NAME"));

                        if (row.getString("SCORE_HOME").equalsIgnoreCase("")) {
                            match.setScoreHome(Constants.DEFAULT_SCORE);
                        } else {
                            // getInt also accepts a numeric string, so "3" or 3 both parse. A
                            // non-numeric, non-empty string throws JSONException and abandons the
                            // list.
                            match.setScoreHome(row.getInt("SCORE_HOME"));
                        }

                        if (row.getString("SCORE_AWAY").equalsIgnoreCase("")) {
                            match.setScoreAway(Constants.DEFAULT_SCORE);
                        } else {
                            match.setScoreAway(row.getInt("SCORE_AWAY"));
                        }

                        match.setRoundId(row.getInt("ROUND_ID"));
                        match.setRoundName(row.getString("ROUND_NAME"));

                        match.setComments(row.getString("COMMENTS"));


                        resultsArray.add(match);


                    }


                    // Built once after the loop, so the results list appears complete in one step.
                    resultsAdapter = new MatchArrayAdapter(LeagueDetailsActivity.this, R.layout.row_match, resultsArray);
                    resultsView.setAdapter(resultsAdapter);
                    resultsAdapter.notifyDataSetChanged();




                } catch (JSONException e) {
                    Log.e(getClass().getName(), "Error parsing data " + e.toString());
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i(getClass().getName(), "doInBackground " + strings[0]);

            String result = null;
            try {
                String link = strings[0];
                URL url = new URL(link);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                InputStreamReader input = new InputStreamReader(urlConn.getInputStream());
                BufferedReader responseBuffer = new BufferedReader(input);
                // One-line read, so the results array must also arrive on a single line.
                result = responseBuffer.readLine();

                input.close();
                urlConn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                result = "Unable to retrieve data.";
            }

            return result;
        }
    }


}
