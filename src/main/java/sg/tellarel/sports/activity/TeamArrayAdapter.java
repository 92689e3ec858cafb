package sg.tellarel.sports.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import sg.tellarel.sports.entities.Team;

/**
 * Shows each team's name in a spinner and its drop-down.
 */
public class TeamArrayAdapter extends ArrayAdapter<Team> {

	public TeamArrayAdapter(Context context, int layoutResourceId, ArrayList<Team> data) {
		super(context, layoutResourceId, data);
		// The closed spinner uses the given layout, and the open list uses the platform's
		// drop-down rows.
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
