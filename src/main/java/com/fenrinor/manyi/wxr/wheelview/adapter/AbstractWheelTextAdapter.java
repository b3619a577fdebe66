/*
 * Turns a resource id into an item view and fills it with text from getItemText.
 * TEXT_VIEW_ITEM_RESOURCE builds a TextView in code and gives it the default style, NO_RESOURCE
 * yields no view, and any other id is inflated; itemTextResourceId picks which TextView inside it
 * gets the text.
 */
package com.fenrinor.manyi.wxr.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter whose items are text: by default each item is a plain, centred TextView.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** Item resource id meaning "a plain TextView built in code". */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
	/**
	 * Means no view: getView returns null, and as a text id it makes getTextView use the view
	 * itself.
	 */
	protected static final int NO_RESOURCE = 0;
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/**
	 * Not set by the constructor, so it starts as NO_RESOURCE and getEmptyItem returns null until
	 * a subclass sets it.
	 */
	protected int emptyItemResourceId;

	private List<DataSetObserver> datasetObservers;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		this.itemResourceId = TEXT_VIEW_ITEM_RESOURCE;
		this.itemTextResourceId = NO_RESOURCE;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Text of the item at index, or null when there is none.
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// Out-of-range indices give null rather than a view.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				convertView = getView(itemResourceId, parent);
			}
			TextView textView = getTextView(convertView, itemTextResourceId);
			if (textView != null) {
				CharSequence text = getItemText(index);
				if (text == null) {
					text = "";
				}
				textView.setText(text);
				// Only views built in code get the default style; inflated layouts keep their own.
				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					configureTextView(textView);
				}
			}
			return convertView;
		}
		return null;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getView(emptyItemResourceId, parent);
		}
		if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
			configureTextView((TextView) convertView);
		}
		return convertView;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(DEFAULT_TEXT_SIZE);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	/**
	 * The view itself when textResource is NO_RESOURCE and it is a TextView, else its child with
	 * that id.
	 */
	protected TextView getTextView(View view, int textResource) {
		TextView text = null;
		// A view with that id that is not a TextView makes the cast fail, which is reported as
		// IllegalStateException; a missing id, or a non-TextView with NO_RESOURCE, gives null, and
		// getItem then leaves the text unset.
		try {
			if (textResource == NO_RESOURCE && view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != NO_RESOURCE) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			throw new IllegalStateException("AbstractWheelTextAdapter requires the resource ID to be a TextView", e);
		}
		return text;
	}

	protected View getView(int resource, ViewGroup parent) {
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		default:
			// Inflated without attaching; the parent only supplies the layout params.
			return inflater.inflate(resource, parent, false);
		}
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// The list is created on first registration; unregistering before that does nothing.
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}
}
