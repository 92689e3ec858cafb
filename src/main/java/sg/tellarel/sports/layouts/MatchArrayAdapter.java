/*
 * Binds Match objects to list rows and makes each row open an edit screen for its match. getView
 * inflates a fresh row for each position, shades even positions gray, and fills the title, date
 * and time, both team names, the score, status and venue. It then attaches a click listener that
 * starts UpdateMatchActivity with the row's Match and the league held in the static
 * LeagueDetailsActivity.league field. The value of that field at click time is what gets passed.
 */
package sg.tellarel.sports.layouts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.R;
import sg.tellarel.sports.Utility;
import sg.tellarel.sports.activity.LeagueDetailsActivity;
import sg.tellarel.sports.activity.UpdateMatchActivity;
import sg.tellarel.sports.entities.Match;

public class MatchArrayAdapter extends ArrayAdapter<Match>{
	
	/**
	 * Must be an Activity, because getView casts it for the inflater and the click listener starts
	 * activities from it.
	 */
	Context context;
	int layoutResourceId;
	ArrayList<Match> data = new ArrayList<Match>();
	
	public MatchArrayAdapter(Context context, int layoutResourceId, ArrayList<Match> data){
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View row = inflater.inflate(layoutResourceId, parent, false);
		
		//ALTERNATE COLOR
		if (position%2==0){
			row.setBackgroundColor(Color.GRAY);
			row.getBackground().setAlpha(80);
		}
		
		// Declared final so the anonymous click listener below can capture the Match for this row.
		final Match theMatch = data.get(position);

		/***INITIALISE MATCH TITLE***/
		TextView matchName = (TextView)row.findViewById(R.id.textView_matchTitle);
		// The title is filled and made visible only when the name is non-empty; otherwise the view
		// keeps the visibility the layout gives it. getMatchName must not return null here.
		if (theMatch.getMatchName().length() > 0){
			Log.d(getClass().getName(),"MATCHNAME: " + theMatch.getMatchName());
			matchName.setText(theMatch.getMatchName());
			matchName.setVisibility(View.VISIBLE);
			matchName.setTypeface(Utility.getTypeface("Comfortaa-Regular.ttf", Typeface.NORMAL));
		}
		
		/***INITIALISE MATCHDATETIME***/
		TextView matchDateTime = (TextView)row.findViewById(R.id.textView_matchDateTime);
		matchDateTime.setText(theMatch.getDateTimeString());
		matchDateTime.setTypeface(Utility.getTypeface("Comfortaa-Regular.ttf", Typeface.NORMAL));
		
		/***INITIALISE TEAMHOME, TEAMAWAY***/
		TextView teamHome = (TextView)row.findViewById(R.id.textView_teamHome);
		teamHome.setText(theMatch.getTeamHome());
		teamHome.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));
		
		TextView teamAway = (TextView)row.findViewById(R.id.textView_teamAway);
		teamAway.setText(theMatch.getTeamAway());
		teamAway.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));
		
		/***INITIALISE MATCH SCORES***/
		TextView scores = (TextView)row.findViewById(R.id.textView_scores);
		// Only when both scores equal Constants.DEFAULT_SCORE is the match shown as unplayed with
		// "- : -". If just one side still holds the default, both numbers are printed; a 2 to 1
		// result shows "2 : 1".
		if (theMatch.getScoreHome() == Constants.DEFAULT_SCORE && theMatch.getScoreAway() == Constants.DEFAULT_SCORE)
			scores.setText("- : -");
		else
			scores.setText(theMatch.getScoreHome() + " : " + theMatch.getScoreAway());
		scores.setTypeface(Utility.getTypeface("Comfortaa-Bold.ttf", Typeface.NORMAL));
		
		/***INITIALISE MATCHSTATUS***/
		TextView status = (TextView)row.findViewById(R.id.textView_matchStatus);
		status.setText(theMatch.getStatus());
		status.setTypeface(Utility.getTypeface("Comfortaa-Regular.ttf", Typeface.NORMAL));
		
		/***INITIALISE MATCHVENUE***/
		TextView venue = (TextView)row.findViewById(R.id.textView_matchVenue);
		venue.setText(theMatch.getVenue());
		venue.setTypeface(Utility.getTypeface("Comfortaa-Regular.ttf", Typeface.NORMAL));
		
		
		row.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				Intent intent = new Intent(context, UpdateMatchActivity.class);
				// Putting an object extra this way requires Match to be Serializable or
				// Parcelable.
				intent.putExtra("SELECTED_MATCH", theMatch);
				// The static league is read when the row is clicked, not when the row was built.
				intent.putExtra("SELECTED_LEAGUE", LeagueDetailsActivity.league);
				context.startActivity(intent);
			}
		});
		
		
		return row;
	}
}
