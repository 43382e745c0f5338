/*
 * Stores remembered accounts in SQLite through one shared helper. Column names and types come from
 * AccountRecord's annotated fields by reflection. The same fields are used to create the table,
 * write a row and read rows back, so adding an annotated field changes all three. Reads sort by
 * last_login_time, newest first.
 */
package com.talvavia.dysdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvavia.dysdk.annotation.ColumnInfo;
import com.talvavia.dysdk.annotation.TableName;
import com.talvavia.dysdk.database.model.AccountRecord;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The remembered accounts. The table and its columns come from AccountRecord's @TableName and
 * @ColumnInfo.
 */
public final class AccountDatabase extends SQLiteOpenHelper {
    private static final String TABLE = AccountRecord.class.getAnnotation(TableName.class).name();
    private static AccountDatabase instance;

    private AccountDatabase(Context context) {
        // The application context keeps the singleton from holding an activity. Version 1 is
        // passed, so onUpgrade runs only if this number is raised.
        super(context.getApplicationContext(), "shunbdy_sdk_account.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot each build a helper.
     */
    public static synchronized AccountDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
        for (Field field : columns()) {
            ColumnInfo column = field.getAnnotation(ColumnInfo.class);
            sql.append(column.name()).append(' ').append(column.columnType()).append(',');
        }
        // Turns the trailing comma into the closing parenthesis, e.g. "... last_login_time
        // INTEGER," becomes "... last_login_time INTEGER)".
        sql.setCharAt(sql.length() - 1, ')');
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts the account, or replaces the one with the same user name.
     */
    public void save(AccountRecord record) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns()) {
                String name = field.getAnnotation(ColumnInfo.class).name();
                Object value = field.get(record);
                // field.get boxes the primitive fields, so boolean and long arrive as Boolean and
                // Long, and booleans are stored as 1 or 0. Any other value is cast to String, so
                // AccountRecord's columns may only be String, boolean or long.
                if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // username is the primary key, so CONFLICT_REPLACE removes the old row of that name and
        // inserts the new one, updating every column.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(AccountRecord record) {
        // Matches on username only, so any record with that user name removes the stored row.
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{record.getUsername()});
    }

    /**
     * Newest login first.
     */
    public List<AccountRecord> getAll() {
        return query(null);
    }

    /**
     * The account that logged in last, or null when none is remembered.
     */
    public AccountRecord getLastAccount() {
        // "1" is passed as the SQL LIMIT, so only the newest row is read.
        List<AccountRecord> accounts = query("1");
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    private List<AccountRecord> query(String limit) {
        List<AccountRecord> accounts = new ArrayList<>();
        // A null limit reads every row; rows with equal last_login_time come back in no fixed
        // order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "last_login_time DESC", limit);
        try {
            while (cursor.moveToNext()) {
                AccountRecord record = new AccountRecord();
                for (Field field : columns()) {
                    // Columns are looked up by name, so the field order from getDeclaredFields
                    // need not match the table. A column missing from the table throws
                    // IllegalArgumentException.
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(ColumnInfo.class).name());
                    if (field.getType() == boolean.class) {
                        // Reverses save's encoding; any nonzero integer reads as true.
                        field.setBoolean(record, cursor.getInt(index) != 0);
                    } else if (field.getType() == long.class) {
                        field.setLong(record, cursor.getLong(index));
                    } else {
                        field.set(record, cursor.getString(index));
                    }
                }
                accounts.add(record);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closed in finally, so an exception while filling a record does not leak the cursor.
            cursor.close();
        }
        return accounts;
    }

    /**
     * Recomputed on every call. setAccessible lets save, query and onCreate reach the private
     * fields.
     */
    private static List<Field> columns() {
        List<Field> fields = new ArrayList<>();
        for (Field field : AccountRecord.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(ColumnInfo.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
