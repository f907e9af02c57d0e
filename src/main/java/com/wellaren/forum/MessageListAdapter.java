/*
 * Array adapter for forum messages that inflates the layout it is given rather than a fixed one.
 * It fills the subject, user_name and date views of each row. The fragment argument is not kept.
 */
package com.wellaren.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.myanmar.football.R;
import com.wellaren.data.forum.ForumMessage;

import java.util.List;

/**
 * Rows of a message box: subject, sender and date, in the theme's row layout.
 */
final class MessageListAdapter extends ArrayAdapter<ForumMessage> {
	private final int layout;

	MessageListAdapter(MessageListFragment fragment, Context context, List<ForumMessage> messages, int layout) {
		super(context, layout, messages);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only new ones are inflated; all three texts are set every
		// time, so a reused row shows no earlier message.
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself.
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		ForumMessage message = getItem(position);
		((TextView) convertView.findViewById(R.id.subject)).setText(message.subject);
		((TextView) convertView.findViewById(R.id.user_name)).setText(message.userName);
		((TextView) convertView.findViewById(R.id.date)).setText(message.date);
		return convertView;
	}
}
