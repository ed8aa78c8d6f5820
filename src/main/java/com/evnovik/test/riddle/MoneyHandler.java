/*
 * Reads and changes a coin balance kept as text in the single row of the UserMoney table. Each
 * call gets the database from the helper and parses the row's money value to an int. Updates find
 * that row by its current value, because the value is also the key. initialize must insert the
 * starting row before getMoney or takeMoney can return a real balance.
 */
package com.evnovik.test.riddle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evnovik.test.riddle.MoneyFeedReaderContract.FeedEntry;

public class MoneyHandler {

    private SQLiteDatabase moneySqLiteDatabase;
    private MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;

    public MoneyHandler (MoneyFeedReaderDbHelper moneyFeedReaderDbHelper){
        this.moneyFeedReaderDbHelper = moneyFeedReaderDbHelper;

    }

    public void addMoney(int moneyReward) {
        // With no row, getMoney gives -42, and the update below matches no row, so nothing is
        // written.
        int newMoney = getMoney() + moneyReward;
        ContentValues values = new ContentValues();
        values.put(FeedEntry.COLUMN_NAME_ENTRY_ID, String.valueOf(newMoney));
        // Which row to update, based on the current amount
        moneySqLiteDatabase = moneyFeedReaderDbHelper.getWritableDatabase();
        // getMoney is evaluated before the update runs, so the where argument still holds the old
        // value: 300 plus 100 writes 400 into the row whose money is 300.
        moneySqLiteDatabase.update(FeedEntry.TABLE_NAME, values, "money = ?", new String[]{String.valueOf(getMoney())});
    }

    public int getMoney() {
        int amountOfMoney;
        String selectAmountOfMoney = "SELECT * FROM UserMoney";
        moneySqLiteDatabase = moneyFeedReaderDbHelper.getReadableDatabase();
        Cursor cursor = moneySqLiteDatabase.rawQuery(selectAmountOfMoney, null);
        if (cursor.moveToFirst()) {
            int idMoney = cursor.getColumnIndex(FeedEntry.COLUMN_NAME_ENTRY_ID);
            amountOfMoney = Integer.valueOf(cursor.getString(idMoney));
        } else {
            // Returned only when the table has no row, the same value takeMoney uses as its status
            // in that case.
            amountOfMoney = -42;
        }
        cursor.close();
        return amountOfMoney;
    }

    public int takeMoney (int moneyAmount) {
        int status = 1;// 1 - everything ok; -1 - not enough money; -42 - something gone wrong
        String selectAmountOfMoney = "SELECT * FROM UserMoney";
        moneySqLiteDatabase = moneyFeedReaderDbHelper.getReadableDatabase();
        Cursor cursor = moneySqLiteDatabase.rawQuery(selectAmountOfMoney, null);
        if (cursor.moveToFirst()) {
            int idMoney = cursor.getColumnIndex(FeedEntry.COLUMN_NAME_ENTRY_ID);
            int amountOfMoney = Integer.valueOf(cursor.getString(idMoney));
            // Balance 50 and price 80 returns -1 with nothing changed; balance 80 and price 80
            // leaves 0.
            if (amountOfMoney < moneyAmount){
                cursor.close();
                return -1;
            } else {
                int newMoney = amountOfMoney - moneyAmount;
                ContentValues values = new ContentValues();
                values.put(FeedEntry.COLUMN_NAME_ENTRY_ID, String.valueOf(newMoney));
                moneySqLiteDatabase = moneyFeedReaderDbHelper.getWritableDatabase();
                // The nested getMoney still reads the old balance, so the update finds the row by
                // it.
                moneySqLiteDatabase.update(FeedEntry.TABLE_NAME, values, "money = ?", new String[]{String.valueOf(getMoney())});
            }
        } else {
            status = -42;
        }
        cursor.close();
        return status;
    }

    public void initialize() {
        moneySqLiteDatabase = moneyFeedReaderDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FeedEntry.COLUMN_NAME_ENTRY_ID, "300");
        // Because money is the primary key, inserting 300 while the row already holds 300 fails
        // and insert returns -1 instead of adding a second row.
        moneySqLiteDatabase.insert(FeedEntry.TABLE_NAME, null, values);
    }
}
