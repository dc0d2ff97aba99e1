package com.lantalio.connectedcar.helpers.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PaginationHelperTest {

    @Test
    public void onlyTheTripsMissingLocallyAreAskedOfTheServer() {
        PaginationHelper helper = new PaginationHelper();
        // Nothing stored: the whole first page.
        PaginationHelper.Offsets offsets = helper.computeOffsets(0, 20, 0);
        assertEquals(0, offsets.remoteOffset);
        assertEquals(20, offsets.remoteLimit);
        // The page after a full first one.
        offsets = helper.computeOffsets(20, 20, 20);
        assertEquals(20, offsets.remoteOffset);
        assertEquals(20, offsets.remoteLimit);
        // Part of the page stored: the rest, after it.
        offsets = helper.computeOffsets(20, 20, 25);
        assertEquals(25, offsets.remoteOffset);
        assertEquals(15, offsets.remoteLimit);
        // Fewer stored than the offset: the stored ones are followed up to the page's end.
        offsets = helper.computeOffsets(40, 20, 20);
        assertEquals(20, offsets.remoteOffset);
        assertEquals(40, offsets.remoteLimit);
        // The whole page stored: nothing.
        assertEquals(-1, helper.computeOffsets(0, 20, 35).remoteOffset);
    }
}
