/*
 * Lets ActiveAndroid keep a FitmentGuide.Step.List field in a String column as JSON.
 * getDeserializedType and getSerializedType tell the ORM which field type maps to which column
 * type. serialize and deserialize convert between the two through one shared Moshi adapter.
 */
package com.lantalio.connectedcar.data.models.serializers;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.activeandroid.serializer.TypeSerializer;
import com.lantalio.connectedcar.data.models.FitmentGuide;

import java.io.IOException;

public class FitmentGuideStepListSerializer extends TypeSerializer {
    /**
     * Built once when the class loads and reused for both directions of conversion.
     */
    private static final JsonAdapter<FitmentGuide.Step.List> LIST_JSON_ADAPTER = new Moshi.Builder().build().adapter(FitmentGuide.Step.List.class);

    @Override
    public Class<?> getDeserializedType() {
        return FitmentGuide.Step.List.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public String serialize(Object orig) {
        // Any object that is not a FitmentGuide.Step.List is stored as a null column value.
        if (!(orig instanceof FitmentGuide.Step.List)) return null;
        return LIST_JSON_ADAPTER.toJson((FitmentGuide.Step.List) orig);
    }

    @Override
    public FitmentGuide.Step.List deserialize(Object serializedData) {
        // Returns null for anything that is not a String, and for text that Moshi rejects with an
        // IOException.
        if (!(serializedData instanceof String)) return null;
        try {
            return LIST_JSON_ADAPTER.fromJson(serializedData.toString());
        } catch (IOException e) {

        }
        return null;
    }
}
