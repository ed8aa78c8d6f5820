/*
 * Holds the name, columns and SQL for the UserLevel table, which maps a level key to a rate, both
 * stored as text. Level is the primary key, so each level has at most one row. Every member is
 * static, so instances carry no state.
 */
package com.evnovik.test.riddle;

import android.provider.BaseColumns;

public class FeedReaderContract {

    public FeedReaderContract() {}

    public static abstract class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "UserLevel";
        public static final String COLUMN_NAME_ENTRY_ID = "level";
        public static final String COLUMN_NAME_RATE = "rate";

        public static final String TEXT_TYPE = " TEXT";
        public static final String BOOL_TYPE = " BOOLEAN";
        public static final String COMMA_SEP = ",";
        /**
         * SQLite stores the declared TEXT(3) columns with text affinity and does not enforce the
         * length of 3.
         */
        public static final String SQL_CREATE_ENTRIES =
                "CREATE TABLE " + FeedEntry.TABLE_NAME + " (" +
                        FeedEntry.COLUMN_NAME_ENTRY_ID + "  TEXT(3)" +" "+
                        " PRIMARY KEY" + COMMA_SEP +
                        FeedEntry.COLUMN_NAME_RATE + " TEXT(3)" +
                        " );";

        /**
         * IF EXISTS lets this run even when the table has not been created yet.
         */
        public static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS " + FeedEntry.TABLE_NAME;
    }
}
