/*
 * Builds a row that shows one drawable, and it also keeps the itemClass and optional extras Bundle
 * that MoreListItem carries for whoever handles the row.
 */
package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import nl.anwb.android.connectedcar.R;

public class ImageListItem extends MoreListItem {
    /**
     * Drawable resource id, resolved with ContextCompat in createView.
     */
    public int imageRes;

    public ImageListItem(int imageId, Class itemClass) {
        // Delegates with null extras, and the three-argument constructor already sets type to
        // IMAGE.
        this(imageId, itemClass, null);
        type = MoreListItemType.IMAGE;
    }

    public ImageListItem(int imageId, Class itemClass, Bundle bundle) {
        imageRes = imageId;
        // itemClass and extras are inherited fields that createView does not read; they are only
        // stored for the list's user.
        this.itemClass = itemClass;
        extras = bundle;
        type = MoreListItemType.IMAGE;
    }

    @Override
    public View createView(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View listItem = inflater.inflate(R.layout.layout_more_list_image_item, parent, false);
        ImageView image = listItem.findViewById(R.id.more_list_item_imageView);
        image.setImageDrawable(ContextCompat.getDrawable(context, imageRes));
        return listItem;
    }
}
