/*
 * Builds a section header row whose text and alignment come from the constructor.
 */
package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.anwb.android.connectedcar.R;

public class HeaderListItem extends MoreListItem {
    public int textRes;
    /**
     * A gravity flag such as Gravity.CENTER, passed unchanged to TextView.setGravity.
     */
    public int gravity;

    public HeaderListItem(int textResId, int textGravity) {
        textRes = textResId;
        gravity = textGravity;
        type = MoreListItemType.HEADER;

    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.layout_more_list_header_item, parent, false);
        TextView text = listItem.findViewById(R.id.more_list_header_textview);
        // Gravity is applied before the text, and it positions the text within the TextView's own
        // bounds.
        text.setGravity(gravity);
        text.setText(context.getString(textRes));
        return listItem;
    }
}
