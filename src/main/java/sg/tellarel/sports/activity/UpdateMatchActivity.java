/*
 * Shows an editing form for one match and sends the edited values to a server. onCreate reads the
 * match and league from the launching Intent and fills the text fields and the status spinner. If
 * a network is connected, it starts two background downloads that fill the venue and team
 * spinners. Spinner listeners, the date and time picker callbacks and the save button all write
 * into updatedMatch. Saving copies the text fields into updatedMatch, starts a form POST built
 * from it, and closes the screen without waiting for the reply.
 */
package sg.tellarel.sports.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.R;
import sg.tellarel.sports.Utility;
import sg.tellarel.sports.entities.League;
import sg.tellarel.sports.entities.Match;
import sg.tellarel.sports.entities.Team;
import sg.tellarel.sports.entities.Venue;
import sg.tellarel.sports.layouts.VenueArrayAdapter;

public class UpdateMatchActivity extends MyActivity implements OnDateSetListener, OnTimeSetListener {
	/**
	 * updatedMatch is the same object as match, not a copy, so every setter called while editing
	 * also changes match.
	 */
	Match match, updatedMatch;
	/**
	 * Stays -1 until onCreate reads the league; the value is later used in the teams URL and sent
	 * as LEAGUE_ID.
	 */
	int leagueId = -1;

	/**
	 * Taken once from the original match and used only to seed the pickers, so a picker reopens at
	 * the original date or time even after the text field was edited.
	 */
	Date matchDateTime;
	/**
	 * Filled by the download tasks; spinner listeners index these lists by spinner position, so
	 * list order must match adapter order.
	 */
	ArrayList<Venue> venueArray = new ArrayList<Venue>();
	ArrayList<Team> teamArray = new ArrayList<Team>();
	
	VenueArrayAdapter venueAdapter;
	TeamArrayAdapter homeTeamAdapter, awayTeamAdapter;

	Spinner venueSpinner, homeTeamSpinner, awayTeamSpinner, statusSpinner;
	Button saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_match);

		// Both extras must be present: league.getId() and match.getDateTime() below are called
		// without null checks.
		match = (Match) getIntent().getSerializableExtra("SELECTED_MATCH");
		updatedMatch = match;
		League league = (League) getIntent().getSerializableExtra("SELECTED_LEAGUE");
		leagueId = league.getId();

		matchDateTime = match.getDateTime();

		Log.i(getClass().getName(), match.toString());

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// The downloads start only when connected; otherwise the toast is shown and the venue and
		// team spinners get no adapter, so their listeners are never set.
		if (networkInfo != null && networkInfo.isConnected()) {
			String urlVenues = Constants.URL_GET_VENUES + Constants.SELECTED_SPORTS_ID;
			new GetVenuesThread().execute(urlVenues);

			String urlTeams = Constants.URL_GET_TEAMS + leagueId;
			new GetTeamsThread().execute(urlTeams);
		} else {
			Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}

		TextView textView = (TextView) findViewById(R.id.textView_update_leagueTitle);
		textView.setText(league.getOrganizationName() + ": " + league.getName());
		textView.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));

		TextView roundView = (TextView) findViewById(R.id.textView_update_leagueRound);
		roundView.setText("Round: " + match.getRoundName());

		EditText editName = (EditText) findViewById(R.id.editText_update_matchName);
		editName.setText(match.getMatchName());

		final EditText editDate = (EditText) findViewById(R.id.editText_update_matchDate);
		editDate.setText(Utility.getDateFromDateTime(match.getDateTime()));

		final EditText editTime = (EditText) findViewById(R.id.editText_update_matchTime);
		editTime.setText(Utility.getTimeFromDateTime(match.getDateTime()));

		EditText editScoreHome = (EditText) findViewById(R.id.editText_update_matchScoreHome);
		// DEFAULT_SCORE marks a match without a score and is shown as an empty field rather than a
		// number.
		if (match.getScoreHome() == Constants.DEFAULT_SCORE) {
			editScoreHome.setText("");
		} else {
			editScoreHome.setText("" + match.getScoreHome());
		}
		EditText editScoreAway = (EditText) findViewById(R.id.editText_update_matchScoreAway);
		if (match.getScoreAway() == Constants.DEFAULT_SCORE) {
			editScoreAway.setText("");
		} else {
			editScoreAway.setText("" + match.getScoreAway());
		}

		EditText editComments = (EditText) findViewById(R.id.editText_update_matchComments);
		editComments.setText(match.getComments());

		venueSpinner = (Spinner) findViewById(R.id.spinner_update_matchVenue);
		homeTeamSpinner = (Spinner) findViewById(R.id.spinner_update_matchTeamHome);
		awayTeamSpinner = (Spinner) findViewById(R.id.spinner_update_matchTeamAway);

		final String[] statusArray = getResources().getStringArray(R.array.match_status);
		statusSpinner = (Spinner) findViewById(R.id.spinner_update_matchStatus);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.match_status,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		statusSpinner.setAdapter(adapter);
		int statusPosition = -1;
		// Case-insensitive search for the match status in the resource array; if several entries
		// match, the last one wins, and if none match, position 0 is selected.
		for (int i = 0; i < statusArray.length; i++) {
			if (match.getStatus().equalsIgnoreCase(statusArray[i]))
				statusPosition = i;
		}
		if (statusPosition != -1) {
			statusSpinner.setSelection(statusPosition);
		} else {
			statusSpinner.setSelection(0);
		}
		statusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the array string rather than the match's original text, so a status saved
				// in different letter case is sent back in the resource's case.
				updatedMatch.setStatus(statusArray[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		saveButton = (Button) findViewById(R.id.button_update_match);
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The date and time texts are joined with one space, and Match parses that
				// combined string into its date and time.
				updatedMatch.setDateTimeString(editDate.getText().toString() + " " + editTime.getText().toString());
				EditText editTextName = (EditText) findViewById(R.id.editText_update_matchName);
				updatedMatch.setMatchName(editTextName.getText().toString());
				EditText editTextScoreHome = (EditText) findViewById(R.id.editText_update_matchScoreHome);
				EditText editTextScoreAway = (EditText) findViewById(R.id.editText_update_matchScoreAway);
				// Both scores filled: both are parsed. Both empty: both reset to DEFAULT_SCORE.
				// Only one filled: neither branch runs, so updatedMatch keeps the scores it
				// already had.
				if (editTextScoreHome.getText().length() > 0 && editTextScoreAway.getText().length() > 0) {
					updatedMatch.setScoreHome(Integer.parseInt(editTextScoreHome.getText().toString()));
					updatedMatch.setScoreAway(Integer.parseInt(editTextScoreAway.getText().toString()));
				} else if (editTextScoreHome.getText().length() == 0 && editTextScoreAway.getText().length() == 0) {
					updatedMatch.setScoreHome(Constants.DEFAULT_SCORE);
					updatedMatch.setScoreAway(Constants.DEFAULT_SCORE);
				}
				EditText editTextComments = (EditText) findViewById(R.id.editText_update_matchComments);
				if (editTextComments.getText().toString().equalsIgnoreCase("")) {
					updatedMatch.setComments("");
				} else {
					updatedMatch.setComments(editTextComments.getText().toString());
				}
				Log.d(getClass().getName(), "saveButton: " + updatedMatch.toString());

				ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// The URL uses match.getId(); because match and updatedMatch are the same
					// object, either would give the same id.
					String url = Constants.URL_UPDATE_MATCH + match.getId();
					new PostUpdateMatchDataThread().execute(url);
				} else {
					Toast.makeText(UpdateMatchActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}

				// Runs right after the POST task is started, or after the offline toast, so the
				// screen closes before any server reply arrives.
				finish();
			}
		});
	}

	public void updateMatchDate(View view) {
		Log.d(getClass().getName(), "updateMatchDate");

		// The calendar is set from matchDateTime and then switched to Singapore time, so the year,
		// month and day read below are in that zone. MONTH is zero-based, which is the form
		// DatePickerDialog expects.
		Calendar cal = Calendar.getInstance();
		cal.setTime(matchDateTime);
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// This activity is also the OnDateSetListener, so the picked date comes back in onDateSet.
		DatePickerDialog dialog = new DatePickerDialog(this, this, year, month, day);
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int day) {
		Log.d(getClass().getName(), "onDateSet");

		EditText editDate = (EditText) findViewById(R.id.editText_update_matchDate);

		// The calendar starts at the current moment and only year, month and day are overwritten.
		// The result is formatted by the same helper onCreate used, so the text matches what the
		// save button expects.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		editDate.setText(Utility.getDateFromDateTime(cal.getTime()));
	}

	public void updateMatchTime(View view) {
		Log.d(getClass().getName(), "updateMatchTime");

		Calendar cal = Calendar.getInstance();
		cal.setTime(matchDateTime);
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// The final true requests a 24-hour picker. The result comes back in onTimeSet because
		// this activity is the listener.
		TimePickerDialog dialog = new TimePickerDialog(this, this, hour, minute, true);
		dialog.show();
	}

	@Override
	public void onTimeSet(TimePicker picker, int hour, int minute) {
		Log.d(getClass().getName(), "onTimeSet");

		EditText editTime = (EditText) findViewById(R.id.editText_update_matchTime);

		// Only hour and minute are set on a calendar holding the current moment, so its date is
		// today. Only the formatted time text is kept.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, minute);
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
		editTime.setText(Utility.getTimeFromDateTime(cal.getTime()));
	}

	/**
	 * Downloads the league's teams and fills both team spinners from one shared list, so the same
	 * index means the same team in either spinner.
	 */
	private class GetTeamsThread extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown on the UI thread before the download and cancelled in
			// onPostExecute. It is cancelable, but cancelling it does not stop the task.
			dialog = new ProgressDialog(UpdateMatchActivity.this);
			dialog.setCancelable(true);
			dialog.setMessage(getResources().getString(R.string.asynctask_download));
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i(getClass().getName(), "doInBackground " + params[0]);

			String response;
			try {
				String link = params[0];
				URL url = new URL(link);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				InputStreamReader is = new InputStreamReader(urlConn.getInputStream());
				BufferedReader reader = new BufferedReader(is);
				// Only the first line of the body is read, so the server is expected to return its
				// JSON array on one line.
				response = reader.readLine();
				is.close();
				urlConn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				// This placeholder is not JSON, so onPostExecute fails to parse it, logs the
				// JSONException and leaves both team spinners without adapters.
				response = "Unable to retrieve data.";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i(getClass().getName(), "onPostExecute " + result);
			dialog.cancel();

			int positionHome = -1;
			int positionAway = -1;
			String homeName = match.getTeamHome();
			String awayName = match.getTeamAway();

			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.getJSONObject(i);

					String teamName = row.getString("NAME");
					// Names are compared case-insensitively. Because of else-if, a row that
					// matches the home team is never also checked as the away team. With teams [A,
					// B, C], home B and away C, positionHome is 1 and positionAway is 2.
					if (homeName.equalsIgnoreCase(teamName)) {
						positionHome = i;
					} else if (awayName.equalsIgnoreCase(teamName)) {
						positionAway = i;
					}

					// The team is added to the list whether or not it matched, so list index i is
					// the same as JSON row i and the same as spinner position i.
					Team team = new Team(row.getString("NAME"), row.getInt("ID"));
					teamArray.add(team);
				}

				// Set Home Team Spinner
				homeTeamAdapter = new TeamArrayAdapter(UpdateMatchActivity.this,
						android.R.layout.simple_spinner_item, teamArray);
				homeTeamSpinner.setAdapter(homeTeamAdapter);
				homeTeamSpinner.setSelection(positionHome);
				homeTeamAdapter.notifyDataSetChanged();
				homeTeamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// The spinner position indexes teamArray directly; this only holds because
						// the adapter was built from this same list.
						Team selectedTeam = teamArray.get(position);
						updatedMatch.setTeamHome(selectedTeam.getName());
						updatedMatch.setTeamHomeId(selectedTeam.getId());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				// Set Away Team Spinner
				awayTeamAdapter = new TeamArrayAdapter(UpdateMatchActivity.this,
						android.R.layout.simple_spinner_item, teamArray);
				awayTeamSpinner.setAdapter(awayTeamAdapter);
				awayTeamSpinner.setSelection(positionAway);
				awayTeamAdapter.notifyDataSetChanged();
				awayTeamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						Team selectedTeam = teamArray.get(position);
						updatedMatch.setTeamAway(selectedTeam.getName());
						updatedMatch.setTeamAwayId(selectedTeam.getId());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			} catch (JSONException e) {
				Log.e(getClass().getName(), "Error parsing data " + e.toString());
			}
		}
	}

	/**
	 * Downloads the venues for the selected sport and fills the venue spinner, putting one blank
	 * entry before the server rows.
	 */
	private class GetVenuesThread extends AsyncTask<String, String, String> {
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(UpdateMatchActivity.this);
			dialog.setCancelable(true);
			dialog.setMessage(getResources().getString(R.string.asynctask_download));
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i(getClass().getName(), "doInBackground " + params[0]);

			String response;
			try {
				String link = params[0];
				URL url = new URL(link);
				HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
				InputStreamReader is = new InputStreamReader(urlConn.getInputStream());
				BufferedReader reader = new BufferedReader(is);
				// Reads a single line of JSON, like the teams task. On an IOException the
				// placeholder text makes parsing fail, and the spinner is left without an adapter.
				response = reader.readLine();
				is.close();
				urlConn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
				response = "Unable to retrieve data.";
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i(getClass().getName(), "onPostExecute " + result);
			dialog.cancel();

			int position = -1;
			String venueName = match.getVenue();

			// Adding blank item at the start
			venueArray.add(new Venue(-1, ""));

			try {
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.getJSONObject(i);

					String name = row.getString("NAME");
					// position is the index among JSON rows, not yet counting the blank entry
					// added above.
					if (venueName.equalsIgnoreCase(name)) {
						position = i;
					}

					// The Venue constructor takes the id first, which is the reverse of the Team
					// constructor.
					Venue venue = new Venue(row.getInt("ID"), name);
					venueArray.add(venue);
				}

				// Set Spinner and Adapter
				venueAdapter = new VenueArrayAdapter(UpdateMatchActivity.this,
						android.R.layout.simple_spinner_item, venueArray);
				venueSpinner.setAdapter(venueAdapter);
				// The +1 skips over the blank entry at index 0. If the venue is the third JSON row
				// (i = 2), the spinner shows position 3. If no name matches, position stays -1 and
				// the blank entry (position 0) is selected.
				venueSpinner.setSelection(position + 1);
				venueAdapter.notifyDataSetChanged();

				venueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						// Selecting the blank entry stores venue id -1 and an empty venue name.
						Venue selectedVenue = venueArray.get(position);
						updatedMatch.setVenueId(selectedVenue.getId());
						updatedMatch.setVenue(selectedVenue.getName());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

			} catch (JSONException e) {
				Log.e(getClass().getName(), "Error parsing data " + e.toString());
			}
		}
	}

	/**
	 * Sends updatedMatch as a URL-encoded form POST. A failure is reported only with a toast.
	 */
	private class PostUpdateMatchDataThread extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			HttpResponse response = null;
			HttpClient httpclient = new DefaultHttpClient();
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(10);

				HttpPost httppost = new HttpPost(params[0]);

				// LEAGUE_ID comes from the league passed into the screen, not from the match.
				nameValuePairs.add(new BasicNameValuePair("LEAGUE_ID", Integer.toString(leagueId)));
				nameValuePairs.add(new BasicNameValuePair("MATCH_NAME", updatedMatch.getMatchName()));
				// DATETIME depends on the date and time string the save button set just before
				// starting this task.
				nameValuePairs.add(new BasicNameValuePair("DATETIME", Utility
						.getDateTimeForDatabase(updatedMatch.getDateTime())));
				nameValuePairs.add(new BasicNameValuePair("VENUE_NAME", updatedMatch.getVenue()));
				nameValuePairs.add(new BasicNameValuePair("TEAM_HOME", updatedMatch.getTeamHome()));
				nameValuePairs.add(new BasicNameValuePair("TEAM_AWAY", updatedMatch.getTeamAway()));
				// Only when both scores are DEFAULT_SCORE are they sent as "-". Otherwise both are
				// sent as numbers, which can include a DEFAULT_SCORE kept from an earlier value
				// when only one field was filled.
				if (updatedMatch.getScoreHome() == Constants.DEFAULT_SCORE && updatedMatch.getScoreAway() == Constants.DEFAULT_SCORE) {
					nameValuePairs.add(new BasicNameValuePair("SCORE_HOME", "-"));
					nameValuePairs.add(new BasicNameValuePair("SCORE_AWAY", "-"));
				} else {
					nameValuePairs.add(new BasicNameValuePair("SCORE_HOME", Integer.toString(updatedMatch
							.getScoreHome())));
					nameValuePairs.add(new BasicNameValuePair("SCORE_AWAY", Integer.toString(updatedMatch
							.getScoreAway())));
				}
				nameValuePairs.add(new BasicNameValuePair("STATUS", updatedMatch.getStatus()));
				nameValuePairs.add(new BasicNameValuePair("COMMENTS", updatedMatch.getComments()));
				nameValuePairs.add(new BasicNameValuePair("USER", "ANDROID_USER"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				response = httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				Log.e(getClass().getName(), "ClientProtocolException: " + e.toString());
			} catch (IOException e) {
				Log.e(getClass().getName(), "IOException: " + e.toString());
			} finally {
				// The finally block shuts the client down on success, on both caught exceptions
				// and on any other exception.
				httpclient.getConnectionManager().shutdown();
			}

			Log.d(getClass().getName(), "RESPONSE: " + String.valueOf(response));
			// Returns non-null only for a 2xx status: 201 / 100 is 2 and counts as success, while
			// 404 / 100 is 4 and gives null. A null response from a caught exception also gives
			// null.
			return response != null && response.getStatusLine().getStatusCode() / 100 == 2 ? String.valueOf(response) : null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Only failure is shown to the user; a successful update shows nothing. The toast uses
			// the activity as its context even though finish() may already have been called.
			if (result == null) {
				Toast.makeText(UpdateMatchActivity.this, getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
