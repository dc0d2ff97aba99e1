// A small replacement for the unserved ActiveAndroid library, written for this app: the table
// info of each Model class, the type serializers that ActiveAndroid.initialize registered and the
// models loaded so far.
package com.activeandroid;

import com.activeandroid.serializer.TypeSerializer;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static final Map<Class<? extends Model>, TableInfo> TABLES = new HashMap<>();
    private static final Map<Class<?>, TypeSerializer> SERIALIZERS = new HashMap<>();
    /**
     * The loaded model of each row, keyed "table@Id", so every query hands out the same instance
     * of a row.
     */
    private static final Map<String, Model> ENTITIES = new HashMap<>();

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

    public static synchronized Model getEntity(Class<? extends Model> type, long id) {
        return ENTITIES.get(getTableInfo(type).getTableName() + "@" + id);
    }

    static synchronized void addEntity(Model entity) {
        ENTITIES.put(getTableInfo(entity.getClass()).getTableName() + "@" + entity.getId(), entity);
    }

    static synchronized void removeEntity(Model entity) {
        ENTITIES.remove(getTableInfo(entity.getClass()).getTableName() + "@" + entity.getId());
    }

    static synchronized void clearEntities() {
        ENTITIES.clear();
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
