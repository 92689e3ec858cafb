/*
 * Lists one sport's leagues under headed sections, one per organization, and opens the details
 * screen for a tapped league. The sport name comes from the intent; it becomes the action-bar
 * title and is URL-encoded into the download URL. The download starts only if a network is
 * connected when the activity is created; otherwise a toast appears and the list stays empty. The
 * AsyncTask reads a one-line JSON array and builds one LeagueArrayAdapter per run of consecutive
 * rows that share an organization id. It adds each adapter as a section of a SeparatedListAdapter.
 */
package sg.tellarel.sports.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import sg.tellarel.sports.layouts.LeagueArrayAdapter;
import sg.tellarel.sports.layouts.SeparatedListAdapter;

public class LeagueListActivity extends MyListActivity {
    String sportName;

    /**
     * Holds every parsed league, across all sections, in download order.
     */
    ArrayList<League> dataArray = new ArrayList<League>();
    LeagueArrayAdapter adapter;
    ListView listView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_league);

        Log.d(getClass().getName(), "onCreate");

        sportName = getIntent().getStringExtra("SELECTED_SPORT");

        Utility.createAdView(this);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(sportName);

            // Looks up the platform's own action bar title view by its resource name so the custom
            // font can be applied. Where that id is not found, the title keeps the platform's font.
            int title_id = getResources().getIdentifier("action_bar_title", "id", "android");
            TextView actionBarTitle = (TextView) findViewById(title_id);
            if (actionBarTitle != null) {
                actionBarTitle.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));
            }


        }



        // Connectivity is checked only here in onCreate. If no network is found, nothing retries
        // the download later.
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            new GetLeagueThread().execute(Constants.URL_GET_LEAGUE + Uri.encode(sportName));
        } else {
            Toast.makeText(LeagueListActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Relies on each row view carrying its League as the tag. The extra key matches the one
        // read by LeagueDetailsActivity, and League must be Serializable for putExtra.
        League selectedLeague = (League) v.getTag();
        Intent intent = new Intent(this, LeagueDetailsActivity.class);
        intent.putExtra("SELECTED_LEAGUE", selectedLeague);

        startActivity(intent);
    }


    //get the leagues online
    private class GetLeagueThread extends AsyncTask<String, String, String> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(LeagueListActivity.this);
            dialog.setCancelable(true);
            dialog.setMessage(LeagueListActivity.this.getResources().getString(R.string.asynctask_download));
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.cancel();

            // Null only for an empty body. The failure message from doInBackground is not JSON, so
            // it ends in the catch and no adapter is set.
            if (result == null) {
                return;
            }

            try {
                JSONArray jsonArray = new JSONArray(result);

                listView = getListView();
                SeparatedListAdapter separatedListAdapter = new SeparatedListAdapter(LeagueListActivity.this);

                //Organise all organisations into a grouped type list
                ArrayList<League> groupingArray = new ArrayList<League>();
                // Holds a league from the organization whose section is being filled.
                // groupingArray collects that section's leagues.
                League previousLeague = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);

                    League league = new League(row.getInt("LEAGUE_ID"), row.getString("LEAGUE_NAME"));

                    league.setSportsId(row.getInt("SPORT_ID"));
                    league.setSportsName(row.getString("SPORT_NAME"));
                    league.setOrganizationId(row.getInt("ORG_ID"));
                    league.setOrganizationName(row.getString("ORG_NAME"));
                    league.setOrganizationLogo(row.getString("ORG_IMAGE"));

                    // Seeding with the first row stops the test below from closing an empty
                    // section at the start.
                    if (previousLeague == null) {
                        previousLeague = league;
                    }



                    // With organization ids 5, 5, 7, the first two rows share a list. The third
                    // row closes a two-league section titled with organization 5's name and starts
                    // a new list. Rows from one organization must be consecutive, or that
                    // organization appears in several sections.
                    if (previousLeague.getOrganizationId() != league.getOrganizationId()) {

                        //add to header list adapter
                        separatedListAdapter.addSection(previousLeague.getOrganizationName(), new LeagueArrayAdapter(LeagueListActivity.this, R.layout.row_league, groupingArray));

                        //create a new arraylist
                        groupingArray = new ArrayList<League>();

                        //change the current organization
                        previousLeague = league;
                    }

                    groupingArray.add(league);

                    dataArray.add(league);

                }

                //add last group
                if (previousLeague != null) {
                    separatedListAdapter.addSection(previousLeague.getOrganizationName(), new LeagueArrayAdapter(LeagueListActivity.this, R.layout.row_league, groupingArray));
                }

                listView.setAdapter(separatedListAdapter);
                separatedListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                Log.e(getClass().getName(), "Error parsing data " + e.toString());
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            try {
                String link = strings[0];
                URL url = new URL(link);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

                InputStreamReader input = new InputStreamReader(urlConn.getInputStream());
                BufferedReader responseBuffer = new BufferedReader(input);
                // Only the first line of the response is read, so the JSON array must arrive on a
                // single line.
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
