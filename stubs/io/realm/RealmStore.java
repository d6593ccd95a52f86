// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// Part of the stand-in, not a Realm class: the process-wide tables (one list of managed proxies per
// model class), field access by reflection, primary-key lookup and JSON filling. The proxy classes
// delegate here.
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class RealmStore {

    /**
     * Rows live in process-wide static lists keyed only by model class, so every Realm instance
     * and every configuration reads and writes the same rows and nothing outlives the process,
     * unlike Realm, which keeps each configuration in its own database file.
     */
    private static final Map<Class<?>, List<RealmObjectProxy>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private RealmStore() {
    }

    // ----- reflection -----

    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> fields = FIELDS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Only static, transient and synthetic fields are left out here, so a field
                    // annotated @Ignore is still stored and copied, unlike Realm, which does not
                    // persist @Ignore fields.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(modelClass, fields);
        }
        return fields;
    }

    static Field field(Class<?> modelClass, String name) {
        for (Field field : fields(modelClass)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + modelClass.getSimpleName() + "'.");
    }

    static Field primaryKey(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + field.getName(), e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + field.getName(), e);
        }
    }

    static void copyFields(Class<?> modelClass, Object from, Object to) {
        for (Field field : fields(modelClass)) {
            set(field, to, get(field, from));
        }
    }

    // ----- schema -----

    static OsObjectSchemaInfo schemaInfo(Class<?> modelClass, String className) {
        List<String> names = new ArrayList<>();
        for (Field field : fields(modelClass)) {
            names.add(field.getName());
        }
        Field pk = primaryKey(modelClass);
        return new OsObjectSchemaInfo(className, names, pk == null ? null : pk.getName());
    }

    static ColumnInfo columnInfo(OsSchemaInfo schemaInfo, String className) {
        return new ColumnInfo(schemaInfo.getObjectSchemaInfo(className));
    }

    // ----- tables -----

    private static List<RealmObjectProxy> table(Class<?> modelClass) {
        List<RealmObjectProxy> table = TABLES.get(modelClass);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(modelClass, table);
        }
        return table;
    }

    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmModel> List<E> snapshot(Class<E> modelClass) {
        return new ArrayList<>((List<E>) (List<?>) table(modelClass));
    }

    static synchronized boolean contains(RealmObjectProxy object) {
        return table(RealmStore.modelClassOf(object)).contains(object);
    }

    static synchronized void remove(RealmObjectProxy object) {
        table(RealmStore.modelClassOf(object)).remove(object);
    }

    static synchronized void clear(Class<?> modelClass) {
        table(modelClass).clear();
    }

    static synchronized void clearAll() {
        TABLES.clear();
    }

    static synchronized Map<Class<?>, List<RealmObjectProxy>> copyOfTables() {
        Map<Class<?>, List<RealmObjectProxy>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObjectProxy>> entry : TABLES.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    static synchronized void restoreTables(Map<Class<?>, List<RealmObjectProxy>> tables) {
        TABLES.clear();
        TABLES.putAll(tables);
    }

    static Class<?> modelClassOf(Object object) {
        Class<?> c = object.getClass();
        if (object instanceof RealmObjectProxy) {
            c = c.getSuperclass();
        }
        return c;
    }

    private static RealmObjectProxy findByPrimaryKey(Class<?> modelClass, Field pk, Object key) {
        for (RealmObjectProxy row : table(modelClass)) {
            Object value = get(pk, row);
            if (value == null ? key == null : value.equals(key)) {
                return row;
            }
        }
        return null;
    }

    // ----- writes used by the proxies -----

    /**
     * Stores a copy of object (or updates the row with the same primary key when update is true) and
     * returns the managed proxy.
     */
    @SuppressWarnings("unchecked")
    static synchronized <E extends RealmModel> E copyOrUpdate(Realm realm, Class<E> modelClass, E object, boolean update,
                                                              Map<RealmModel, RealmObjectProxy> cache) {
        realm.checkWritable();
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$realm() != null
                && table(modelClass).contains(object)) {
            return object;
        }
        if (cache != null) {
            RealmObjectProxy cached = cache.get(object);
            if (cached != null) {
                return (E) cached;
            }
        }
        RealmObjectProxy managed = write(realm, modelClass, object, update);
        if (cache != null) {
            cache.put(object, managed);
        }
        return (E) managed;
    }

    static synchronized <E extends RealmModel> long insert(Realm realm, Class<E> modelClass, E object, boolean update,
                                                           Map<RealmModel, Long> cache) {
        realm.checkWritable();
        if (cache != null && cache.containsKey(object)) {
            return cache.get(object);
        }
        write(realm, modelClass, object, update);
        long index = table(modelClass).size() - 1;
        if (cache != null) {
            cache.put(object, index);
        }
        return index;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> void insert(Realm realm, Class<E> modelClass, Iterator<? extends RealmModel> objects, boolean update,
                                              Map<RealmModel, Long> cache) {
        while (objects.hasNext()) {
            insert(realm, modelClass, (E) objects.next(), update, cache);
        }
    }

    private static RealmObjectProxy write(Realm realm, Class<? extends RealmModel> modelClass, RealmModel object, boolean update) {
        Field pk = primaryKey(modelClass);
        if (pk != null) {
            Object key = get(pk, object);
            RealmObjectProxy existing = findByPrimaryKey(modelClass, pk, key);
            if (existing != null) {
                if (!update) {
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
                }
                if (existing != object) {
                    copyFields(modelClass, object, existing);
                }
                return existing;
            }
        }
        RealmObjectProxy managed = (RealmObjectProxy) newManaged(realm, modelClass);
        if (managed != object) {
            copyFields(modelClass, object, managed);
        }
        table(modelClass).add(managed);
        return managed;
    }

    private static RealmModel newManaged(Realm realm, Class<? extends RealmModel> modelClass) {
        ColumnInfo columnInfo = realm.columnInfo(modelClass);
        return realm.mediator().newInstance(modelClass, realm, Row.EMPTY, columnInfo, false, Collections.<String>emptyList());
    }

    /** Called from the proxy constructors: binds the new proxy to the realm in the context. */
    static void bind(RealmObjectProxy proxy) {
        BaseRealm realm = BaseRealm.objectContext.get().getRealm();
        proxy.realm$setRealm(realm);
    }

    // ----- detached copies -----

    @SuppressWarnings("unchecked")
    static <E extends RealmModel> E createDetachedCopy(Class<E> modelClass, E managed, int currentDepth, int maxDepth,
                                                       Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || managed == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cached = cache == null ? null : cache.get(managed);
        if (cached != null && cached.minDepth <= currentDepth) {
            return (E) cached.object;
        }
        E copy = newPlain(modelClass);
        // Every field is copied by reference, so a linked object or list in the copy is the very
        // object the managed row holds, unlike Realm's createDetachedCopy, which also detaches
        // linked objects and lists down to maxDepth.
        copyFields(modelClass, managed, copy);
        if (cache != null) {
            cache.put(managed, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, copy));
        }
        return copy;
    }

    static <E> E newPlain(Class<E> modelClass) {
        try {
            java.lang.reflect.Constructor<E> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new RealmException("Could not create an instance of " + modelClass.getName(), e);
        }
    }

    // ----- JSON -----

    static <E extends RealmModel> E createOrUpdateUsingJsonObject(Realm realm, Class<E> modelClass, JSONObject json, boolean update)
            throws JSONException {
        E object = newPlain(modelClass);
        for (Field field : fields(modelClass)) {
            if (json.has(field.getName())) {
                Object value = json.isNull(field.getName()) ? null : json.get(field.getName());
                set(field, object, convert(field.getType(), value));
            }
        }
        return copyOrUpdate(realm, modelClass, object, update, new HashMap<RealmModel, RealmObjectProxy>());
    }

    static <E extends RealmModel> E createUsingJsonStream(Realm realm, Class<E> modelClass, JsonReader reader) throws IOException {
        E object = newPlain(modelClass);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            Field field = null;
            for (Field candidate : fields(modelClass)) {
                if (candidate.getName().equals(name)) {
                    field = candidate;
                    break;
                }
            }
            if (field == null) {
                reader.skipValue();
                continue;
            }
            Object value;
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                value = null;
            } else if (reader.peek() == JsonToken.BOOLEAN) {
                value = reader.nextBoolean();
            } else if (reader.peek() == JsonToken.NUMBER || reader.peek() == JsonToken.STRING) {
                value = reader.nextString();
            } else {
                // A nested JSON object or array is skipped and its field keeps its default, unlike
                // Realm's JSON import, which builds linked objects and lists from such values.
                reader.skipValue();
                continue;
            }
            set(field, object, convert(field.getType(), value));
        }
        reader.endObject();
        return copyOrUpdate(realm, modelClass, object, false, new HashMap<RealmModel, RealmObjectProxy>());
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null) {
            if (type.isPrimitive()) {
                throw new IllegalArgumentException("Trying to set non-nullable field to null.");
            }
            return null;
        }
        String text = String.valueOf(value);
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
        } else if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
        } else if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
        } else if (type == short.class || type == Short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text);
        } else if (type == byte.class || type == Byte.class) {
            return value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(text);
        }
        return value;
    }
}
