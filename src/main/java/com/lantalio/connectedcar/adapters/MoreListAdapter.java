/*
 * Shows the items of the more list, leaving each row's whole view to the item itself.
 */
package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lantalio.connectedcar.adapters.more.MoreListItem;

import nl.anwb.android.connectedcar.R;

public class MoreListAdapter extends ArrayAdapter<MoreListItem> {
  /**
   * Constructor
   *
   * @param context Atttached context
   */
  public MoreListAdapter(Context context) {
    super(context, R.layout.layout_more_list_item);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MoreListItem item = getItem(position);
    // convertView is ignored, so every call builds a fresh row through the item's createView.
    return item.createView(parent, getContext());
  }
}
