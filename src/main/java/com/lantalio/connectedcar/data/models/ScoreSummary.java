/*
 * Groups the 7-, 30- and 90-day Score rows with the time they were last updated. Each period is a
 * foreign key to a Score row, with cascading update and delete.
 */
package com.lantalio.connectedcar.data.models;

import androidx.annotation.Nullable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name = "scoresummaries")
public class ScoreSummary extends Model {

    @Column(name = "last7days", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Score last7Days;

    @Column(name = "last30days", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Score last30Days;

    @Column(name = "last90days", onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.CASCADE)
    @Nullable
    public Score last90Days;

    @Column(name = "lastupdated")
    @Nullable
    public Date lastUpdatedTimestamp;

    /**
     * The children are saved first so each Score has a row id before this summary stores
     * references to them. All three must be non-null, or the NullPointerException stops the save
     * partway through.
     */
    public void saveWithChildren() {
        last7Days.save();
        last30Days.save();
        last90Days.save();
        this.save();
    }
}
