/*
 * Checks that QueryBuilder joins included names, and each fieldset's fields, with commas.
 * Fieldsets are keyed fields[type] with the brackets percent-encoded. Later calls keep adding to
 * the same lists without repeating a name.
 */
package com.lantalio.connectedcar.network;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class QueryBuilderTest {

    @Test
    public void buildsIncludeListAndFieldsetsThatKeepGrowing() {
        QueryBuilder builder = new QueryBuilder();
        builder.include("id");
        builder.include("batteryStatus");
        builder.addField("score", "driverScore");
        builder.addField("score", "topSpeed");

        Map<String, String> expected = new HashMap<>();
        expected.put("include", "id,batteryStatus");
        expected.put("fields%5Bscore%5D", "driverScore,topSpeed");
        assertEquals(expected, builder.build());

        // A second request through the same builder repeats no name and keeps the earlier ones.
        builder.include("id");
        builder.include("code");
        assertEquals("id,batteryStatus,code", builder.build().get("include"));
    }
}
