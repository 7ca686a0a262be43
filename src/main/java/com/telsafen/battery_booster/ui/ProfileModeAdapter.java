/*
 * Turns a list of ProfileModeData into rows of the profile list. Each row shows its title and body
 * and checks its radio button when the item is marked selected. The adapter holds the caller's
 * list itself, so changes to that list appear once the adapter is notified.
 */
package com.telsafen.battery_booster.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsafen.battery_booster.R;
import com.telsafen.battery_booster.model.ProfileModeData;

import java.util.List;

/**
 * Profile list rows: title, body, and the current profile marked.
 */
public class ProfileModeAdapter extends BaseAdapter {

	private Context mContext;
	private List<ProfileModeData> mListData;

	public ProfileModeAdapter(Context context, List<ProfileModeData> listData) {
		mContext = context;
		mListData = listData;
	}

	public List<ProfileModeData> getListData() {
		return mListData;
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the profile id, so list click callbacks receive the profile id directly.
		return mListData.get(position).getProfileId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, and all three views are set on every call, so a reused row never
		// keeps an earlier item's text or check.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.profile_mode_row, parent, false);
		}
		ProfileModeData data = mListData.get(position);
		((TextView) convertView.findViewById(R.id.profile_mode_title)).setText(data.getTitle());
		((TextView) convertView.findViewById(R.id.profile_mode_body)).setText(data.getBody());
		((RadioButton) convertView.findViewById(R.id.profile_mode_selected)).setChecked(data.isSelected());
		return convertView;
	}
}
