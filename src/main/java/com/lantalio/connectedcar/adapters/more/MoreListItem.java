/*
 * Base row type: each row carries a type tag, an optional target class and extras, and builds its
 * own view.
 */
package com.lantalio.connectedcar.adapters.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class MoreListItem {

    public MoreListItemType type;
    public Class itemClass;
    public Bundle extras;

    public View createView(ViewGroup parent, Context context) {
        // Subclasses override this; the base type returns null.
        return null;
    }

    public enum MoreListItemType {
        TEXT, IMAGE, APPLINK, COPYRIGHT, HEADER, WEBURL
    }
}
