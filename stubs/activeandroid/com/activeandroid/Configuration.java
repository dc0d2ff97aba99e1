// A small replacement for the unserved ActiveAndroid library, written for this app: what
// ActiveAndroid.initialize opens (database file, version, model classes, type serializers).
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;
    final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Builder builder) {
        this.context = builder.context;
        this.databaseName = builder.databaseName;
        this.databaseVersion = builder.databaseVersion;
        this.modelClasses = builder.modelClasses;
        this.typeSerializers = builder.typeSerializers;
    }

    public static class Builder {
        private final Context context;
        /**
         * The name stays null unless setDatabaseName is called, and SQLiteOpenHelper then opens an
         * in-memory database; ActiveAndroid's own builder instead falls back to manifest meta-data
         * or its default file name.
         */
        private String databaseName;
        private int databaseVersion = 1;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();
        private final List<Class<? extends TypeSerializer>> typeSerializers = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... modelClasses) {
            this.modelClasses.addAll(Arrays.asList(modelClasses));
            return this;
        }

        @SafeVarargs
        public final Builder addTypeSerializers(Class<? extends TypeSerializer>... typeSerializers) {
            this.typeSerializers.addAll(Arrays.asList(typeSerializers));
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
