package io.nn.lpop;

import android.database.sqlite.SQLiteDatabase;

public final class SqliteTransactionKt {
    // Bit 0 of the mask means the exclusive flag was omitted, so it defaults to true.
    public static Object withTransaction$default(SQLiteDatabase database, boolean exclusive, UnaryFunction body, int mask, Object marker) {
        boolean exclusiveMode;
        if ((mask & 1) != 0) {
            exclusiveMode = true;
        } else {
            exclusiveMode = exclusive;
        }
        Checks.checkNotNullParameter(database, "<this>");
        Checks.checkNotNullParameter(body, "body");
        if (exclusiveMode) {
            database.beginTransaction();
        } else {
            database.beginTransactionNonExclusive();
        }
        try {
            Object result = body.invoke(database);
            // Skipped when body throws, so endTransaction then rolls back and the exception
            // propagates.
            database.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction runs in finally on both paths, so the transaction is always closed
            // once begun.
            Tracing.begin(1);
            database.endTransaction();
            Tracing.end(1);
        }
    }

    public static final <T> T withTransaction(@NotNull SQLiteDatabase database, boolean exclusive, @NotNull UnaryFunction<? super SQLiteDatabase, ? extends T> body) {
        Checks.checkNotNullParameter(database, "<this>");
        Checks.checkNotNullParameter(body, "body");
        // False allows other readers during the transaction; true locks the database exclusively.
        if (exclusive) {
            database.beginTransaction();
        } else {
            database.beginTransactionNonExclusive();
        }
        try {
            T result = body.invoke(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            Tracing.begin(1);
            database.endTransaction();
            Tracing.end(1);
        }
    }
}
