/*
 * Runs a body inside an SQLite transaction on the given database and returns the body's result.
 * Exclusive mode starts with beginTransaction, otherwise with beginTransactionNonExclusive.
 * endTransaction runs in finally whether body returns or throws.
 */
package io.nn.lpop;

import android.database.sqlite.SQLiteDatabase;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SqliteTransactionKt {
    // Bit 0 of the mask means the exclusive flag was omitted, so it defaults to true.
    public static Object withTransaction$default(SQLiteDatabase database, boolean exclusive, Function1 body, int mask, Object marker) {
        boolean exclusiveMode;
        if ((mask & 1) != 0) {
            exclusiveMode = true;
        } else {
            exclusiveMode = exclusive;
        }
        Intrinsics.checkNotNullParameter(database, "<this>");
        Intrinsics.checkNotNullParameter(body, "body");
        if (exclusiveMode) {
            database.beginTransaction();
        } else {
            database.beginTransactionNonExclusive();
        }
        try {
            // body receives the same database the transaction was started on.
            Object result = body.invoke(database);
            // Reached only when body returns normally; if body throws, this is skipped, so
            // endTransaction rolls the work back and the exception propagates.
            database.setTransactionSuccessful();
            return result;
        } finally {
            InlineMarker.finallyStart(1);
            database.endTransaction();
            InlineMarker.finallyEnd(1);
        }
    }

    /**
     * Same steps as the defaulted form, with exclusive passed explicitly and the body's value
     * returned unchanged.
     */
    public static final <T> T withTransaction(@NotNull SQLiteDatabase database, boolean exclusive, @NotNull Function1<? super SQLiteDatabase, ? extends T> body) {
        Intrinsics.checkNotNullParameter(database, "<this>");
        Intrinsics.checkNotNullParameter(body, "body");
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
            InlineMarker.finallyStart(1);
            database.endTransaction();
            InlineMarker.finallyEnd(1);
        }
    }
}
