package sg.tellarel.sports.layouts;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import sg.tellarel.sports.entities.Venue;

/**
 * Shows each venue's name in a spinner and its drop-down.
 */
public class VenueArrayAdapter extends ArrayAdapter<Venue> {

	public VenueArrayAdapter(Context context, int layoutResourceId, ArrayList<Venue> data) {
		super(context, layoutResourceId, data);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
