package com.jalvalin.bussinesscardscanner.pro.DataBase;

import java.lang.reflect.Field;

/**
 * ProfileDao and DBhelper keep their first Context in static singletons, which outlive one Robolectric
 * test (each test has a new application and data folder): tests close and drop them afterwards.
 */
public final class DatabaseSingletons {

    private DatabaseSingletons() {
    }

    public static void reset() throws Exception {
        for (Object[] holder : new Object[][]{{ProfileDao.class, "mInstance"}, {DBhelper.class, "dbHelper"}}) {
            Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[1]);
            field.setAccessible(true);
            Object helper = field.get(null);
            if (helper != null) {
                ((android.database.sqlite.SQLiteOpenHelper) helper).close();
            }
            field.set(null, null);
        }
    }
}
