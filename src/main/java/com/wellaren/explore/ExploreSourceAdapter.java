/*
 * Renders each ExploreSource as a row with an icon, a localized title and a checkbox image that
 * shows whether the source is selected. Rows are recycled through a view holder stored as the
 * view's tag. Every holder field is reset on each call, because a reused row still shows the
 * previous item's icon, colors and check state.
 */
package com.wellaren.explore;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.text.LocalizedText;
import com.wellaren.util.ErrorLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.myanmar.football.R;

/**
 * Adapter that displays sources with checkboxes next to them.
 */
final public class ExploreSourceAdapter extends ArrayAdapter<ExploreSource> {
	/**
	 * Used to read the shared app config for the title color and to reach resources.
	 */
	final ExploreFragment explore;
	private Context context;
    public ExploreSourceAdapter(ExploreFragment explore, Context context) {
        // Resource 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default one.
        super(context, 0);
    	this.explore = explore;
    	this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	ExploreSource source = getItem(position);

        ExploreSourceViewHolder viewHolder; 
        
        if (convertView == null)  
        {
            // inflate the layout
        	LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.explore_source_row, null);
            
            // set up the ViewHolder
            viewHolder = new ExploreSourceViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.icon = (SimpleDraweeView) convertView.findViewById(R.id.icon);
            viewHolder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);

            // store the holder with the view.
            convertView.setTag(viewHolder);
        } 
        else 
        {
            // we've just avoided calling findViewById() on resource every time 
            // just use the viewHolder
            viewHolder = (ExploreSourceViewHolder) convertView.getTag();
        }

		// icon
        if (viewHolder.icon != null) {
        	// If parsing or setting the icon URL throws, the error is logged and iconSet stays
        	// false, so the default icon is used.
        	boolean iconSet = false;
        	if (source.iconUrl != null) {
        		try {
        			Uri imageUri = Uri.parse(source.iconUrl);
        			viewHolder.icon.setImageURI(imageUri);
        			iconSet = true;
        		} catch (Exception e) {
        			ErrorLogger.log(e);
        		}
        	}
        	// fall back to the default icon when no image could be set
        	if (!iconSet) {
        		viewHolder.icon.setImageResource(R.drawable.ic_app_menu_feed);
        	}
        }
        
        // set the text (item name)
        viewHolder.title.setText(LocalizedText.localize(context, source.title));
        // The title color follows the same "DARK" check that ExploreFragment uses for its search
        // field.
        if (explore.appContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
        	viewHolder.title.setTextColor(explore.getResources().getColor(R.color.main_text_dark));
		} else {
			viewHolder.title.setTextColor(explore.getResources().getColor(R.color.main_text_light));
		}
               
        // set the checkbox image
        if (source.selected)
        {
        	// Both branches set the image and the tint (alpha 200 of 255), so a recycled row never
        	// keeps the other state.
        	viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_grey600_24dp);
        	viewHolder.checkbox.setColorFilter(Color.argb(200, 60, 178, 239));
        }
        else
        {
        	viewHolder.checkbox.setImageResource(R.drawable.ic_check_box_outline_blank_grey600_24dp);
        	viewHolder.checkbox.setColorFilter(Color.argb(200, 200, 200, 200));
        }

        return convertView;
    }
}
