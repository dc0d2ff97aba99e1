/*
 * Splits a requested window (offset, limit) into a part read from local storage and a part fetched
 * remotely, given how many rows are stored locally.
 */
package com.lantalio.connectedcar.helpers.data;

import androidx.annotation.NonNull;

public class PaginationHelper {
    static public class Offsets {
        final int dbLimit;
        final int dbOffset;
        public final int remoteLimit;
        public final int remoteOffset;

        Offsets(int dbLimit, int dbOffset, int remoteLimit, int remoteOffset) {
            this.dbLimit = dbLimit;
            this.dbOffset = dbOffset;
            this.remoteLimit = remoteLimit;
            this.remoteOffset = remoteOffset;
        }
    }

    @NonNull
    public Offsets computeOffsets(int offset, int limit, int countInDB) {
        int dbLimit;
        int dbOffset;
        int remoteLimit;
        int remoteOffset;

        // For example, offset 10, limit 20 and 25 stored give dbLimit 15, dbOffset 10, remoteLimit
        // 5 and remoteOffset 25.
        if (offset + limit <= countInDB) {
            dbLimit = limit;
        } else {
            dbLimit = (countInDB - offset);
        }

        if (dbLimit >= 0) {
            dbOffset = offset;
        } else {
            // With an offset past the local rows, such as 30 with 25 stored, dbLimit stays
            // negative (-5), and -1 marks that nothing is read locally.
            dbOffset = -1;
        }

        if (dbLimit < limit) {
            if (dbOffset != -1) {
                remoteLimit = limit - dbLimit;
            } else {
                // Also fetches the trips between the local ones and the offset.
                remoteLimit = offset + limit - countInDB;
            }
        } else {
            remoteLimit = 0;
        }

        if (remoteLimit != 0) {
            // Without a local part, the remote read starts right after the last local row. For
            // example, offset 30, limit 10 and 25 stored give remoteLimit 15 from offset 25.
            remoteOffset = (dbOffset != -1) ? dbOffset + dbLimit : countInDB;
        } else {
            remoteOffset = -1;
        }

        return new Offsets(dbLimit, dbOffset, remoteLimit, remoteOffset);
    }

}
