// Stand-in for LitePal (org.litepal, not served): a small ORM over Android's SQLite. Each entity
// class gets a table named after it, created on first use from its stored fields (String, boxed or
// primitive int and boolean; static fields and @Column(ignore = true) are skipped), plus the row
// id "id". Conditions are "clause", args... as in where("url = ?", url); values are always bound.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePal {

    private static final Field ID_FIELD;
    private static final Map<Class<?>, List<Field>> columns = new HashMap<>();
    private static Context context;
    private static SQLiteDatabase db;

    static {
        try {
            ID_FIELD = LitePalSupport.class.getDeclaredField("savedId");
            ID_FIELD.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Opens the store of this app ("litepal.db" in its databases folder) on first use. */
    public static synchronized void initialize(Context ctx) {
        if (db != null) {
            db.close();
            db = null;
        }
        columns.clear();
        context = ctx.getApplicationContext();
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return new FluentQuery().find(modelClass, isEager);
    }

    /** Deletes the rows matching the conditions (all rows without any) and returns their number. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static synchronized <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase database = db();
        database.beginTransaction();
        try {
            for (T entity : collection) {
                store(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Inserts an unsaved entity (its row id is kept) or updates its stored row. */
    public static synchronized boolean store(LitePalSupport entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase database = table(type);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns.get(type)) {
                put(values, field.getName(), field.get(entity));
            }
            long id = ID_FIELD.getLong(entity);
            if (id > 0) {
                return database.update(type.getSimpleName(), values, "id = ?",
                        new String[]{String.valueOf(id)}) == 1;
            }
            id = database.insert(type.getSimpleName(), null, values);
            ID_FIELD.setLong(entity, Math.max(id, 0));
            return id > 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the stored row of the entity; it counts as unsaved afterwards. */
    public static synchronized int remove(LitePalSupport entity) {
        try {
            long id = ID_FIELD.getLong(entity);
            if (id <= 0) {
                return 0;
            }
            ID_FIELD.setLong(entity, 0);
            return table(entity.getClass()).delete(entity.getClass().getSimpleName(), "id = ?",
                    new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized <T> List<T> query(Class<T> type, String[] conditions, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = table(type).query(type.getSimpleName(), null, clause(conditions),
                args(conditions), null, null, orderBy == null ? "id" : orderBy, limit)) {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                ID_FIELD.setLong(entity, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns.get(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (!cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
        return result;
    }

    private static SQLiteDatabase db() {
        if (db == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return db;
    }

    /** The database, with the table of the class created and its columns known. */
    private static SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase database = db();
        if (columns.containsKey(type)) {
            return database;
        }
        List<Field> fields = new ArrayList<>();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String sqlType = sqlType(field.getType());
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType == null
                        || (column != null && column.ignore())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                sql.append(", ").append(field.getName()).append(' ').append(sqlType);
            }
        }
        // Only String, int/Integer and boolean/Boolean fields get a column in this stub; other
        // field types are skipped and never stored, whereas LitePal also maps types such as long,
        // float, double and Date.
        database.execSQL(sql.append(')').toString());
        columns.put(type, fields);
        return database;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == boolean.class || type == Boolean.class || type == int.class || type == Integer.class) {
            return "INTEGER";
        }
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else {
            values.put(key, (String) value);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        return cursor.getInt(index);
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
