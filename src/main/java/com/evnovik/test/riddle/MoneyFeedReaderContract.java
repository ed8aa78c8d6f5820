/*
 * Holds the table name, column name and SQL that create and drop the one-column table in which
 * MoneyHandler keeps the coin balance as text.
 */
package com.evnovik.test.riddle;

import android.provider.BaseColumns;

public class MoneyFeedReaderContract {

    /* Inner class that defines the table contents */
    public static abstract class FeedEntry implements BaseColumns {
        public static final String TABLE_NAME = "UserMoney";
        public static final String COLUMN_NAME_ENTRY_ID = "money";
        public static final String TEXT_TYPE = " TEXT";
        /**
         * The balance text itself is the primary key, so MoneyHandler finds the row to update by
         * its current value.
         */
        public static String SQL_CREATE_ENTRIES =
                "CREATE TABLE UserMoney (money  TEXT(10)  PRIMARY KEY );";

        public static final String SQL_DELETE_ENTRIES =
                "DROP TABLE IF EXISTS UserMoney";
    }
}
