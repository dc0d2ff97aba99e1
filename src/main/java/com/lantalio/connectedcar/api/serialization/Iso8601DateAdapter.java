/*
 * Reads and writes Date values as RFC 3339 timestamp strings through Moshi's built-in adapter,
 * turning an unparseable date into null rather than an error.
 */
package com.lantalio.connectedcar.api.serialization;

import androidx.annotation.NonNull;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Rfc3339DateJsonAdapter;

import timber.log.Timber;

import java.io.IOException;
import java.util.Date;

public class Iso8601DateAdapter extends JsonAdapter<Date>
{
    private final JsonAdapter<Date> delegate;

    public Iso8601DateAdapter()
    {
        // nullSafe makes a JSON null read as null and a null Date write as JSON null.
        delegate = new Rfc3339DateJsonAdapter().nullSafe();
    }

    @Override
    public Date fromJson(@NonNull JsonReader reader) throws IOException
    {
        try
        {
            return delegate.fromJson(reader);
        }
        catch(JsonDataException e)
        {
            Timber.d(e, "Deserialization error");
            // A bad date string therefore looks the same to callers as an absent one.
            return null;
        }
    }

    @Override
    public void toJson(@NonNull JsonWriter writer, Date value) throws IOException
    {
        delegate.toJson(writer, value);
    }
}
