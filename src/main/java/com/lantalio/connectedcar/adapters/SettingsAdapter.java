package com.lantalio.connectedcar.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import nl.anwb.android.connectedcar.R;

/**
 * Settings rows that show only a title, in the settings row layout.
 */
public class SettingsAdapter extends ArrayAdapter<String> {

  public SettingsAdapter(Context context) {
    super(context, R.layout.layout_settings_list_item, R.id.settings_list_item_title);
  }
}
