/*
 * Builds a text row with an optional trailing icon. The caller chooses the row type, so one class
 * serves several MoreListItemType values.
 */
package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import nl.anwb.android.connectedcar.R;

public class TextListItem extends MoreListItem {
    public int textRes;
    /**
     * Selects the trailing icon in createView: 1 gives a chevron, 2 an external-link image, and
     * any other value hides the icon.
     */
    public int iconMode;

    /**
     * The type comes from the caller rather than being fixed, unlike the other row classes.
     */
    public TextListItem(int resourceId, int mode, Class itemClass, MoreListItemType textType, Bundle bundle) {
        textRes = resourceId;
        iconMode = mode;
        this.itemClass = itemClass;
        extras = bundle;
        type = textType;
    }

    public TextListItem(int resourceId, Class itemClass, MoreListItemType listItemType) {
        // Short form for rows with a chevron icon (mode 1) and no extras Bundle.
        this(resourceId, 1, itemClass, listItemType, null);
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.layout_more_list_item, parent, false);
        TextView text = listItem.findViewById(R.id.more_list_item_textview);
        text.setText(context.getString(textRes));
        ImageView icon = listItem.findViewById(R.id.more_list_item_textimageview);
        // The icon is set visible first, so only the default branch ends up hiding it.
        icon.setVisibility(View.VISIBLE);
        // 1 = chevron, 2 = external link, anything else hides the icon
        switch (iconMode) {
            case 1:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.chevron));
                break;
            case 2:
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.break_out));
                break;
            default:
                // INVISIBLE rather than GONE keeps the icon's space, so text in rows with and
                // without an icon lines up the same.
                icon.setVisibility(View.INVISIBLE);
                break;
        }
        return listItem;
    }
}
