/*
 * Lets one class fall back to a fixed default when its normal Moshi adapter rejects the JSON
 * shape, instead of failing the whole parse. createFactory installs the wrapper for that class;
 * fromJson buffers each value, then hands it to the wrapped adapter; writing passes straight
 * through.
 */
package com.lantalio.connectedcar.api.serialization;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import timber.log.Timber;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class DefaultOnDataMismatchAdapter<T> extends JsonAdapter<T>
{
    private final JsonAdapter<T> delegate;
    private final T defaultValue;

    DefaultOnDataMismatchAdapter(JsonAdapter<T> delegate, T defaultValue)
    {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    public static <T> JsonAdapter.Factory createFactory(final Class<T> type, final T defaultValue)
    {
        return new JsonAdapter.Factory()
        {
            @Override
            public JsonAdapter<?> create(Type requestedType, Set<? extends Annotation> set, Moshi moshi)
            {
                // Only an exact class match is wrapped; returning null lets Moshi try its other
                // factories.
                if(!type.equals(requestedType))
                    return null;

                // nextAdapter skips this factory, so the wrapper never wraps itself.
                JsonAdapter<T> delegate = (JsonAdapter<T>)moshi.nextAdapter(this, type, set);
                return new DefaultOnDataMismatchAdapter<>(delegate, defaultValue);
            }
        };
    }

    @Override
    public T fromJson(JsonReader reader) throws IOException
    {
        // Buffering consumes the value even if the delegate then rejects it, so the enclosing
        // parse resumes after it.
        Object value = reader.readJsonValue();

        try
        {
            return delegate.fromJsonValue(value);
        }
        catch(JsonDataException e)
        {
            Timber.e("Deserialization error: " + e.toString());
            return defaultValue;
        }
    }

    @Override
    public void toJson(JsonWriter writer, T value) throws IOException
    {
        delegate.toJson(writer, value);
    }
}
