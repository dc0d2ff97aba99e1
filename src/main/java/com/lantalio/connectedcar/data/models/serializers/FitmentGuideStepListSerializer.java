package com.lantalio.connectedcar.data.models.serializers;

import c.h.a.f_2;
import c.h.a.t;

import com.activeandroid.serializer.TypeSerializer;
import com.lantalio.connectedcar.data.models.FitmentGuide;

import java.io.IOException;

/**
 * Stores a FitmentGuide.Step.List column as a String. Anything of another type maps to null in
 * both directions.
 */
public class FitmentGuideStepListSerializer extends TypeSerializer {
    private static final f_2<FitmentGuide.Step.List> LIST_JSON_ADAPTER = new t.a().a().a(FitmentGuide.Step.List.class);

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
        // A value that is not a FitmentGuide.Step.List is stored as null rather than rejected.
        if (!(orig instanceof FitmentGuide.Step.List)) return null;
        return LIST_JSON_ADAPTER.b((FitmentGuide.Step.List) orig);
    }

    @Override
    public FitmentGuide.Step.List deserialize(Object serializedData) {
        // A value that is not a String, or an IOException while reading it, yields null instead of
        // an exception.
        if (!(serializedData instanceof String)) return null;
        try {
            return LIST_JSON_ADAPTER.a(serializedData.toString());
        } catch (IOException e) {

        }
        return null;
    }
}
