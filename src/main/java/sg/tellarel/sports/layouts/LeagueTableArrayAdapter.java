/*
 * Turns a list of Team objects into league table rows for a list view, one row per team. getView
 * inflates a fresh row from the given layout on each call, shades even positions gray, and fills
 * the rank, name and match statistics columns from the Team at that position. The rank is the
 * position plus one, so the order of the list passed in is the order of the table.
 */
package sg.tellarel.sports.layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sg.tellarel.sports.R;
import sg.tellarel.sports.Utility;
import sg.tellarel.sports.entities.Team;

public class LeagueTableArrayAdapter extends ArrayAdapter<Team>{

	/**
	 * Must be an Activity, because getView casts it to get a layout inflater.
	 */
	Context context;
	int layoutResourceId;
	/**
	 * The constructor replaces this initial empty list with the caller's own list, not a copy, so
	 * the adapter reads whatever that list holds when a row is drawn.
	 */
	ArrayList<Team> data = new ArrayList<Team>();
	
	public LeagueTableArrayAdapter(Context context, int layoutResourceId, ArrayList<Team> data){
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		// A new row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's default background before the shading below.
		View row = inflater.inflate(layoutResourceId, parent, false);
		
		Team team = data.get(position);
		
		//ALTERNATE COLOR
		if (position%2==0){
			// Positions 0, 2, 4 and so on get the shading, so the first row is shaded and rows
			// alternate from there.
			row.setBackgroundColor(Color.GRAY);
			// Alpha 80 out of 255 leaves the gray about 31% opaque; it must come after
			// setBackgroundColor, which creates the background drawable being changed.
			row.getBackground().setAlpha(80);
		}

		/***INITIALSE LEAGUE NO***/
		TextView leagueNoView = (TextView) row.findViewById(R.id.tableRow_leagueNo);
		// Position 0 shows "1". The empty-string prefix turns the int into text, since setText
		// with a bare int would treat it as a string resource id.
		leagueNoView.setText("" + (position + 1));
		
		/***INITIALISE TEAM NAME***/
		TextView teamNameView = (TextView) row.findViewById(R.id.tableRow_leagueTeam);
		teamNameView.setText(team.getName());
		teamNameView.setTypeface(Utility.getTypeface("Graduate-Regular.ttf", Typeface.NORMAL));
		
		/***INITIALISE PLAYED NO***/
		TextView playedView = (TextView) row.findViewById(R.id.tableRow_leaguePlayed);
		playedView.setText("" + team.getPlayed());
		
		/***INITIALISE WON NO***/
		TextView winView = (TextView) row.findViewById(R.id.tableRow_leagueWin);
		winView.setText("" + team.getWin());
		
		/***INITIALISE DRAW NO***/
		TextView drawView = (TextView) row.findViewById(R.id.tableRow_leagueDraw);
		drawView.setText("" + team.getDraw());
		
		/***INITIALISE LOSS NO***/
		TextView lossView = (TextView) row.findViewById(R.id.tableRow_leagueLoss);
		lossView.setText("" + team.getLoss());
		
		/***INITIALISE GOALS FOR***/
		TextView goalsForView = (TextView) row.findViewById(R.id.tableRow_leagueGoalsFor);
		goalsForView.setText("" + team.getGoalsFor());
		
		/***INITIALISE GOALS AGAINST***/
		TextView goalsAgainstView = (TextView) row.findViewById(R.id.tableRow_leagueGoalsAgainst);
		goalsAgainstView.setText("" + team.getGoalsAgainst());
		
		/***INITIALISE GOALS DIFFERENCE***/
		TextView goalsDifferenceView = (TextView) row.findViewById(R.id.tableRow_leagueGoalsDifference);
		goalsDifferenceView.setText("" + team.getGoalsDifference());
		
		/***INITIALISE POINTS***/
		TextView pointsView = (TextView) row.findViewById(R.id.tableRow_leaguePoints);
		pointsView.setText("" + team.getPoints());
		
		return row;
	}
}
