/*
 * Flattens several adapters into one list, with a header row from its own string adapter before
 * each section. locate maps a position to a section and a row, with row -1 meaning the header, and
 * every item, view, view-type and enabled query goes through it. Only headers get view type 0, so
 * only they are disabled.
 */
package sg.tellarel.sports.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import sg.tellarel.sports.R;

/**
 * One list made of sections, each a header that cannot be clicked above the rows of its own
 * adapter.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final ArrayAdapter<String> headers;
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

	public SeparatedListAdapter(Context context) {
		headers = new ArrayAdapter<String>(context, R.layout.list_header);
	}

	public void addSection(String header, Adapter rows) {
		headers.add(header);
		sections.add(rows);
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter section : sections) {
			// Each section counts its rows plus one header, so sections of 2 and 3 rows give 7
			// positions.
			count += section.getCount() + 1;
		}
		return count;
	}

	/**
	 * The section that holds a position, and the row within it; row -1 is the section's header.
	 */
	private int[] locate(int position) {
		int section = 0;
		// Positions must be below getCount(). With sections of 2 and 3 rows, position 5 passes
		// section 0 (5 > 2, becoming 2) and stops in section 1 as row 1; position 3 becomes 0
		// there, which is the header.
		while (position > sections.get(section).getCount()) {
			position -= sections.get(section++).getCount() + 1;
		}
		return new int[] { section, position - 1 };
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? headers.getItem(at[0]) : sections.get(at[0]).getItem(at[1]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 1;
		for (Adapter section : sections) {
			count += section.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return TYPE_HEADER;
		}
		// Each section's view types get their own range after the header's 0, so a recycled view
		// never crosses sections; two sections of one type each give types 1 and 2.
		int type = TYPE_HEADER + 1;
		for (int i = 0; i < at[0]; i++) {
			type += sections.get(i).getViewTypeCount();
		}
		return type + sections.get(at[0]).getItemViewType(at[1]);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return headers.getView(at[0], convertView, parent);
		}
		return sections.get(at[0]).getView(at[1], convertView, parent);
	}
}
