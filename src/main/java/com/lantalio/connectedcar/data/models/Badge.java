/*
 * ActiveAndroid model for the badges table, refreshed from server data by updateFrom. It copies
 * the texts, picks image paths for the screen's density bucket and merges the achieved flag so it
 * never goes back to false locally. Column names are exposed as constants; COLUMN_NAME_MODIFIED
 * names the localModifications column.
 */
package com.lantalio.connectedcar.data.models;

import android.content.Context;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lantalio.connectedcar.api.models.dto.DtoAndroidImagePaths;
import com.lantalio.connectedcar.api.models.dto.DtoBadgeData;
import com.lantalio.connectedcar.core.ConnectedCarApplication;
import com.lantalio.connectedcar.logging.screen.ScreenDensity;

@Table(name = "badges")
public class Badge extends Model {

    public static final String COLUMN_NAME_ID = "Id";
    public static final String COLUMN_NAME_PUBLIC_ID = "publicId";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_PRE_DESCRIPTION = "preDescription";
    public static final String COLUMN_NAME_SHARE_TEXT = "shareText";

    public static final String COLUMN_NAME_ACHIEVED = "achieved";
    public static final String COLUMN_NAME_MODIFIED = "localModifications";
    public static final String COLUMN_NAME_SEQUENCE_NUMBER = "sequenceNumber";

    /**
     * Saving a badge with an existing publicId replaces the stored row rather than adding a second
     * one.
     */
    @Column(name = COLUMN_NAME_PUBLIC_ID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Nullable
    public String publicId;
    @Column(name = COLUMN_NAME_NAME)
    @Nullable
    public String name;
    @Column(name = COLUMN_NAME_PRE_DESCRIPTION)
    @Nullable
    public String preDescription;
    @Column(name = "postDescription")
    @Nullable
    public String postDescription;
    @Column(name = COLUMN_NAME_SHARE_TEXT)
    @Nullable
    public String shareText;
    @Column(name = "preImagePath")
    @Nullable
    public String preImagePath;
    @Column(name = "postImagePath")
    @Nullable
    public String postImagePath;
    @Column(name = "localModifications")
    @Nullable
    public Boolean localModifications;

    @Column(name = COLUMN_NAME_SEQUENCE_NUMBER)
    @Nullable
    public int sequenceNumber;

    @Column(name = COLUMN_NAME_ACHIEVED)
    @Nullable
    public Boolean achieved;

    /**
     * A null image set gives null. An ldpi screen uses the mdpi path, and an unrecognized bucket
     * falls back to xhdpi.
     */
    @Nullable
    private static String imagePathForDensity(DtoAndroidImagePaths android) {
        if (android == null) {
            return null;
        }

        Context context = ConnectedCarApplication.getAppContext();

        final String bucket = ScreenDensity.getDensityBucket(context);

        switch (bucket) {
            case "ldpi":
                return android.mdpi;
            case "mdpi":
                return android.mdpi;
            case "hdpi":
                return android.hdpi;
            case "xhdpi":
                return android.xhdpi;
            case "xxhdpi":
                return android.xxhdpi;
            case "xxxhdpi":
                return android.xxxhdpi;
            default:
                return android.xhdpi;
        }
    }

    /**
     * Requires dto.imagePaths and both its achieved and notAchieved entries to be non-null, since
     * they are dereferenced directly. Returns this so calls can be chained.
     */
    public Badge updateFrom(DtoBadgeData dto) {
        publicId = dto.publicBadgeId;
        name = dto.name;
        preDescription = dto.preEarnedDescription;
        postDescription = dto.postEarnedDescription;
        shareText = dto.shareText;
        preImagePath = imagePathForDensity(dto.imagePaths.notAchieved.android);
        postImagePath = imagePathForDensity(dto.imagePaths.achieved.android);
        // achieved only moves from null or false to the server value. A locally true badge stays
        // true even if dto.achieved is false, while a false one takes the server value, possibly
        // null.
        if ( achieved == null || !achieved) {
            achieved = dto.achieved;
        }
        // An existing localModifications value survives; only a never-set flag becomes false.
        if (localModifications == null) {
            localModifications = false;
        }
        sequenceNumber = dto.sequenceNumber;
        return this;
    }

}
