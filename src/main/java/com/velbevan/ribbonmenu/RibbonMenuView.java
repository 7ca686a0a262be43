/*
 * Slide-in side menu built from a menu XML resource. load inflates a list and an outside area and
 * wires both of them. setMenuItems reads each item element into menuItems and refreshes the
 * adapter. showMenu, hideMenu and toggleMenu switch both views together and animate the list. A
 * tapped row reports its id to the callback set through setMenuClickCallback and then closes the
 * menu; a tap on the outside area only closes it.
 */
package com.velbevan.ribbonmenu;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Side menu laid over the screen's content. A list slides in from the left; a tap outside it
 * closes it. Items come from a menu XML resource: an item with an icon shows as a normal row, one
 * without as a header row. Both report their id to the callback.
 */
public class RibbonMenuView extends LinearLayout {

	private static final String TAG = "RibbonMenuView";
	/**
	 * Namespace of the android: attributes read from each menu item.
	 */
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private ListView rbmListView;
	private View rbmOutsideView;
	private iRibbonMenuCallback callback;
	/**
	 * Shared by the click listener and the adapter; a list position is an index into this list.
	 */
	private List<RibbonMenuItem> menuItems = new ArrayList<RibbonMenuItem>();
	private RibbonMenuAdapter adapter;

	public RibbonMenuView(Context context) {
		super(context);
		load();
	}

	public RibbonMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		load();
	}

	private void load() {
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.rbm_menu, this, true);

		rbmListView = (ListView) findViewById(R.id.rbm_listview);
		rbmOutsideView = findViewById(R.id.rbm_outside_view);

		adapter = new RibbonMenuAdapter();
		rbmListView.setAdapter(adapter);
		rbmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without a callback, a tap still closes the menu.
				if(callback != null) {
					callback.RibbonMenuItemClick(menuItems.get(position).id);
				}
				hideMenu();
			}
		});

		rbmOutsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMenu();
			}
		});
	}

	public void setMenuClickCallback(iRibbonMenuCallback callback) {
		this.callback = callback;
	}

	public void setMenuItems(int menuResId) {
		// Cleared first, so a second call replaces the items instead of adding to them.
		menuItems.clear();
		XmlResourceParser xpp = getResources().getXml(menuResId);
		try {
			int eventType = xpp.next();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG && "item".equals(xpp.getName())) {
					// Missing attributes read as 0: an item without an icon becomes a header row,
					// and one without an id reports 0.
					int id = xpp.getAttributeResourceValue(ANDROID_NS, "id", 0);
					int icon = xpp.getAttributeResourceValue(ANDROID_NS, "icon", 0);
					int titleRes = xpp.getAttributeResourceValue(ANDROID_NS, "title", 0);
					// A title given as a string resource is resolved; otherwise the literal
					// attribute text is used, or null when there is none.
					String title = titleRes != 0 ? getResources().getString(titleRes) : xpp.getAttributeValue(ANDROID_NS, "title");
					menuItems.add(new RibbonMenuItem(id, title, icon));
				}
				eventType = xpp.next();
			}
		}
		catch(Exception e) {
			Log.e(TAG, "Could not read menu resource " + menuResId, e);
		}
		finally {
			xpp.close();
		}
		adapter.notifyDataSetChanged();
	}

	public void showMenu() {
		// The outside area is shown as well, so a tap beside the list reaches hideMenu.
		rbmOutsideView.setVisibility(View.VISIBLE);
		rbmListView.setVisibility(View.VISIBLE);
		rbmListView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_in_from_left));
	}

	public void hideMenu() {
		// Started before the list goes GONE so the parent keeps drawing it until the animation ends.
		rbmListView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rbm_out_to_left));
		rbmListView.setVisibility(View.GONE);
		rbmOutsideView.setVisibility(View.GONE);
	}

	public void toggleMenu() {
		if(isMenuVisible()) {
			hideMenu();
		}
		else {
			showMenu();
		}
	}

	public boolean isMenuVisible() {
		// Only the list's visibility is checked; showMenu and hideMenu always change both views
		// together.
		return rbmListView.getVisibility() == View.VISIBLE;
	}

	private static class RibbonMenuItem {
		int id;
		String title;
		int icon;

		RibbonMenuItem(int id, String title, int icon) {
			this.id = id;
			this.title = title;
			this.icon = icon;
		}
	}

	private class RibbonMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return menuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return menuItems.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			// Every row inflates rbm_item, which holds both the item layout and the header layout.
			// One is shown and the other hidden on each call, so a recycled row switches kind
			// correctly.
			if(row == null) {
				row = LayoutInflater.from(getContext()).inflate(R.layout.rbm_item, parent, false);
			}
			RibbonMenuItem item = menuItems.get(position);
			View itemLayout = row.findViewById(R.id.rbm_item_layout);
			View headerLayout = row.findViewById(R.id.rbm_item_header_layout);

			if(item.icon != 0) {
				itemLayout.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.GONE);
				((ImageView) row.findViewById(R.id.rbm_item_icon)).setImageResource(item.icon);
				((TextView) row.findViewById(R.id.rbm_item_text)).setText(item.title);
			}
			else {
				itemLayout.setVisibility(View.GONE);
				headerLayout.setVisibility(View.VISIBLE);
				((TextView) row.findViewById(R.id.rbm_item_title_text)).setText(item.title);
			}
			return row;
		}
	}
}
