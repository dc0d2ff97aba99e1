package com.lantalio.connectedcar.data.models.serializers;

import c.h.a.f_2;
import c.h.a.t;

import com.activeandroid.serializer.TypeSerializer;
import com.lantalio.connectedcar.data.types.StringList;

import java.io.IOException;

/**
 * Stores a StringList column as a String. Anything of another type maps to null in both
 * directions.
 */
public class StringListSerializer extends TypeSerializer {
    private static final f_2<StringList> STRING_LIST_JSON_ADAPTER = new t.a().a().a(StringList.class);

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
        // A value that is not a StringList is stored as null rather than rejected.
        if (!(orig instanceof StringList)) return null;
        return STRING_LIST_JSON_ADAPTER.b((StringList) orig);
    }

    @Override
    public StringList deserialize(Object serializedData) {
        // A value that is not a String, or an IOException while reading it, yields null instead of
        // an exception.
        if (!(serializedData instanceof String)) return null;
        try {
            return STRING_LIST_JSON_ADAPTER.a(serializedData.toString());
        } catch (IOException e) {

        }
        return null;
    }
}
