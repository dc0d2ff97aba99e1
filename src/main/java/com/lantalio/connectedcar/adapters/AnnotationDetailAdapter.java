/*
 * Lists map places in a list adapter, showing each place's destination label as the title and its
 * subtitle as the detail line of the plain inset detail item layout.
 */
package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantalio.connectedcar.core.helpers.maps.MapPlace;

import nl.anwb.android.connectedcar.R;

public class AnnotationDetailAdapter extends ArrayAdapter<MapPlace> {

  public AnnotationDetailAdapter(Context context) {
    super(context, R.layout.layout_plain_inset_detail_list_item);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as it is, and only a null convertView inflates a new row, using
    // parent only for layout parameters.
    if (convertView == null) {
      convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_plain_inset_detail_list_item, parent, false);
    }

    TextView titleTextView = (TextView) convertView.findViewById(R.id.list_item_textview);
    TextView detailTextView = (TextView) convertView.findViewById(R.id.list_item_detail_textview);

    MapPlace place = getItem(position);
    titleTextView.setText(place.destinationLabel);
    detailTextView.setText(place.subtitle);

    return convertView;
  }
}
