/*
 * The activity downloads a JSON list of sports, shows it as a grid and opens the league list for
 * the tapped sport. onCreate checks connectivity and starts GetSportsThread, which reads the
 * response body off the main thread while a progress dialog is shown. onPostExecute turns each
 * JSON object into a Sports entry in sportsArray and binds that list to the grid through
 * SportsGridViewAdapter. It also wires tap handling, which puts the chosen sport's id in the
 * static Constants.SELECTED_SPORTS_ID and passes its name as an intent extra.
 */
package sg.tellarel.sports.activity;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import sg.tellarel.sports.entities.Sports;
import sg.tellarel.sports.layouts.SportsGridViewAdapter;

public class MainActivity extends MyActivity {

	/**
	 * Filled only by onPostExecute and read by the click handler by position, so grid positions
	 * and list indexes stay the same.
	 */
	ArrayList<Sports> sportsArray = new ArrayList<Sports>();
	GridView gridView;
	SportsGridViewAdapter adapter;
	LinearLayout mainLayout;

	View homeView, locationView, faqView, aboutView;

	/* Activity Methods
	 * ########################################## */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Utility.createAdView(this);

		// Runs before mainLayout is looked up; the download is asynchronous, so the grid is filled
		// later on the UI thread.
		getSportsData();

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);

		// Hide action bar title
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/* Private Methods
	 * ########################################## */
	private void getSportsData() {
		ConnectivityManager connMgr=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// With no connected active network, only a toast appears and nothing retries, so the grid
		// stays empty.
		if (networkInfo != null && networkInfo.isConnected()) {
			new GetSportsThread().execute(Constants.URL_GET_SPORTS);
		}else{
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}

	/* Private Class - GetSportsThread
	 * ########################################## */
    private class GetSportsThread extends AsyncTask<String, String, String>{
    	private ProgressDialog dialog;

    	@Override
        protected String doInBackground(String... params) {
            Log.i(getClass().getName(), "doInBackground " + params[0]);
            InputStreamReader inputStreamReader = null;
            HttpURLConnection urlConn = null;
            StringBuilder sb = new StringBuilder();

			try {
	            /* forming the java.net.URL object */
				String link = params[0];
	            URL url = new URL(link);
	            urlConn = (HttpURLConnection) url.openConnection();

	            /* for Get request */
	            inputStreamReader = new InputStreamReader(urlConn.getInputStream());
	            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

	            String line;
	            // readLine strips line terminators, so a newline is appended to each line to
	            // rebuild the body.
	            while ((line = bufferedReader.readLine()) != null) {
	                sb.append(line + "\n");
	            }
	            String response = sb.toString();
	            inputStreamReader.close();
	            urlConn.disconnect();
				return response;
			} catch (IOException e) {
				e.printStackTrace();
			}

			// On IOException this plain message is returned instead of JSON, so parsing in
			// onPostExecute throws and only logs, leaving the grid empty.
			return "Unable to retrieve data.";
		}

        @Override
        protected void onPreExecute() {
        	dialog = new ProgressDialog(MainActivity.this);
        	// The user can dismiss the dialog, but the download keeps running.
        	dialog.setCancelable(true);
        	dialog.setMessage(getResources().getString(R.string.asynctask_download));
        	dialog.show();
        }

        @Override
        protected void onPostExecute(final String result) {
            Log.i(getClass().getName(), "onPostExecute " + result);
            // The dialog is closed before parsing, so it goes away even when the response is not
            // valid JSON.
            dialog.cancel();

            // Parse JSON response
            try {
				JSONArray jsonArray = new JSONArray(result);
				for(int i=0; i<jsonArray.length(); i++){
					JSONObject data = jsonArray.getJSONObject(i);
					// Each element needs an integer ID and string NAME and IMAGE_PATH. A missing
					// key throws JSONException, which ends the loop, keeps the entries already
					// added and skips the grid setup below.
					Sports sport = new Sports(data.getInt("ID"), data.getString("NAME"), data.getString("IMAGE_PATH"));
					sportsArray.add(sport);
				}

				gridView = (GridView) findViewById(R.id.gridView);
				adapter = new SportsGridViewAdapter(MainActivity.this, R.layout.grid_sports, sportsArray);
				gridView.setAdapter(adapter);

				// OnClick event for each sport
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		            	// Position indexes sportsArray directly because the adapter was built from
		            	// this same list.
		            	Sports selectedSport = sportsArray.get(position);
		                Log.d(getClass().getName(), "Selected Sport: " + selectedSport.getName());
		                // The id goes into a static field, while only the name travels in the
		                // intent.
		                Constants.SELECTED_SPORTS_ID = selectedSport.getId();
		                Intent mIntent = new Intent(MainActivity.this, LeagueListActivity.class);
		                mIntent.putExtra("SELECTED_SPORT", selectedSport.getName());
		                MainActivity.this.startActivity(mIntent);
		            }
		        });

				adapter.notifyDataSetChanged();

			} catch (JSONException e) {
				Log.e(getClass().getName(), "Error parsing data " + e.toString());
			}
        }
    }
}
