// A small replacement for the unserved ActiveAndroid library, written for this app: the table
// info of each Model class and the type serializers that ActiveAndroid.initialize registered.
package com.activeandroid;

import com.activeandroid.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static final Map<Class<? extends Model>, TableInfo> TABLES = new HashMap<>();
    private static final Map<Class<?>, TypeSerializer> SERIALIZERS = new HashMap<>();

    private Cache() {
    }

    public static synchronized TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = TABLES.get(type);
        if (info == null) {
            info = new TableInfo(type);
            TABLES.put(type, info);
        }
        return info;
    }

    static synchronized TypeSerializer getTypeSerializer(Class<?> type) {
        return SERIALIZERS.get(type);
    }

    static synchronized void registerTypeSerializers(Configuration configuration) {
        SERIALIZERS.clear();
        for (Class<? extends TypeSerializer> serializerClass : configuration.typeSerializers) {
            try {
                TypeSerializer serializer = serializerClass.getDeclaredConstructor().newInstance();
                SERIALIZERS.put(serializer.getDeserializedType(), serializer);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + serializerClass, e);
            }
        }
    }
}
