package com.telrerix.internals.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The upgrade steps from each earlier schema version to the next. The schemas before the current
 * one are not part of this source tree, so no step changes a table: a fresh install creates the
 * current schema, and an older database keeps the tables it has.
 */
public class Migrations {
    public static final Migration MIGRATION_1 = new Step(1);
    public static final Migration MIGRATION_2 = new Step(2);
    public static final Migration MIGRATION_3 = new Step(3);
    public static final Migration MIGRATION_4 = new Step(4);
    public static final Migration MIGRATION_5 = new Step(5);
    public static final Migration MIGRATION_6 = new Step(6);
    public static final Migration MIGRATION_7 = new Step(7);
    public static final Migration MIGRATION_8 = new Step(8);
    public static final Migration MIGRATION_9 = new Step(9);
    public static final Migration MIGRATION_10 = new Step(10);
    public static final Migration MIGRATION_11 = new Step(11);
    public static final Migration MIGRATION_12 = new Step(12);
    public static final Migration MIGRATION_13 = new Step(13);
    public static final Migration MIGRATION_14 = new Step(14);

    private static class Step extends Migration {
        Step(int from) {
            super(from, from + 1);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    }
}
