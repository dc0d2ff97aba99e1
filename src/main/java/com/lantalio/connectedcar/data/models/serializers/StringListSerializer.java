/*
 * Lets ActiveAndroid keep a StringList field in a String column as JSON. serialize turns the list
 * into JSON and deserialize parses it back, both through a single Moshi adapter shared by every
 * call.
 */
package com.lantalio.connectedcar.data.models.serializers;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.activeandroid.serializer.TypeSerializer;
import com.lantalio.connectedcar.data.types.StringList;

import java.io.IOException;

public class StringListSerializer extends TypeSerializer {
    /**
     * Built once per class load and shared by serialize and deserialize.
     */
    private static final JsonAdapter<StringList> STRING_LIST_JSON_ADAPTER = new Moshi.Builder().build().adapter(StringList.class);

    @Override
    public Class<?> getDeserializedType() {
        return StringList.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(Object orig) {
        // Objects of any other type are written as a null column value.
        if (!(orig instanceof StringList)) return null;
        return STRING_LIST_JSON_ADAPTER.toJson((StringList) orig);
    }

    @Override
    public StringList deserialize(Object serializedData) {
        // Yields null for non-String input, and for malformed JSON that Moshi reports as an
        // IOException.
        if (!(serializedData instanceof String)) return null;
        try {
            return STRING_LIST_JSON_ADAPTER.fromJson(serializedData.toString());
        } catch (IOException e) {

        }
        return null;
    }
}
