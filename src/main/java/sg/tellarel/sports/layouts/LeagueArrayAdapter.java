/*
 * Supplies league rows whose layout root must be a TextView, and fills in the text itself because
 * League does not override toString.
 */
package sg.tellarel.sports.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import sg.tellarel.sports.entities.League;

/**
 * Shows each league's name in a row whose tag is the league itself.
 */
public class LeagueArrayAdapter extends ArrayAdapter<League> {

	public LeagueArrayAdapter(Context context, int layoutResourceId, ArrayList<League> data) {
		super(context, layoutResourceId, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		League league = getItem(position);
		row.setText(league.getName());
		// The tag lets code that holds only the row reach its League.
		row.setTag(league);
		return row;
	}
}
