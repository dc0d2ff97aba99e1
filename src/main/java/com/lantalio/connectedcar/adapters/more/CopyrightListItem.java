package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.anwb.android.connectedcar.R;

public class CopyrightListItem extends MoreListItem {
    public int textRes;

    public CopyrightListItem(int textResourceId) {
        textRes = textResourceId;
        type = MoreListItemType.COPYRIGHT;

    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.layout_more_list_copyright_item, parent, false);
        TextView text = listItem.findViewById(R.id.more_list_copyright_textview);
        String version = context.getString(R.string.versionName);
        // The textRes format must accept two string arguments; the version is cut to its first
        // four characters, so "1.2.3" becomes "1.2.", and a versionName shorter than four
        // characters makes substring throw.
        text.setText(context.getString(textRes, version.substring(0, 4), "Example Motoring Club"));
        return listItem;
    }
}
