/*
 * Fills a grid with one cell per Sports entry, showing its name and an image fetched from a URL.
 * getView reuses the recycled convertView when one is given. A DataHolder stored in the view's tag
 * saves repeating the view lookups. On every call it rebinds the name and starts an image
 * download, because a recycled cell may still show another sport.
 */
package sg.tellarel.sports.layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sg.tellarel.sports.Constants;
import sg.tellarel.sports.ImageDownloader;
import sg.tellarel.sports.R;
import sg.tellarel.sports.Utility;
import sg.tellarel.sports.entities.Sports;

public class SportsGridViewAdapter extends ArrayAdapter<Sports>{

	/**
	 * Scratch values for the current getView call; each call overwrites both this and holder.
	 */
	View grid;
	Context context;
	int layoutResourceId;
	ArrayList<Sports> data = new ArrayList<Sports>();
	DataHolder holder = null;
	/**
	 * One downloader is shared by all cells of this adapter, and getImageDownloader exposes it to
	 * callers.
	 */
	private final ImageDownloader imageDownloader = new ImageDownloader();
	
	public SportsGridViewAdapter(Context context, int layoutResourceId, ArrayList<Sports> data){
		super(context, layoutResourceId, data);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.data = data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		grid = convertView;
		Sports sport = data.get(position);
		
		if (grid == null){
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			grid = inflater.inflate(layoutResourceId, parent, false);
			holder = new DataHolder();
			
			holder.textView = (TextView)grid.findViewById(R.id.sports_text);
			// The font is set only when the cell is created, since a recycled cell keeps it.
			holder.textView.setTypeface(Utility.getTypeface("Comfortaa-Bold.ttf", Typeface.NORMAL));
			
			holder.imageView = (ImageView)grid.findViewById(R.id.sports_image);
			
			// Storing the holder in the tag lets the recycled branch below reach both views
			// without calling findViewById again.
			grid.setTag(holder);
		}else{
			holder = (DataHolder)grid.getTag();
		}
		
		// A recycled view must show the sport at this position
		holder.textView.setText(sport.getName());
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		// The image URL is the sports image folder constant followed by the entry's image path.
		imageDownloader.download(Constants.URL_IMAGE_FOLDER_SPORTS + sport.getImagePath(), holder.imageView);
		
		return grid;
	}
	
	static class DataHolder{
		TextView textView;
		ImageView imageView;	
	}

	public ImageDownloader getImageDownloader() {
		return imageDownloader;
	}

}
