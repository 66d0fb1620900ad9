// Stand-in for the market's in-app billing service: the SQLite table of purchased items.
package com.example.dungeons;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PurchaseDatabase {
	private static final String TABLE = "purchased";
	private final SQLiteDatabase mDb;

	public PurchaseDatabase(Context context) {
		mDb = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	void insertPurchasedItem(String productId) {
		// A repeated product id is ignored here, leaving one row per product, whereas the real
		// class keeps a purchased quantity.
		mDb.execSQL("INSERT OR IGNORE INTO " + TABLE + " (_id) VALUES (?)", new Object[] { productId });
	}

	public Cursor queryAllPurchasedItems() {
		return mDb.query(TABLE, new String[] { "_id" }, null, null, null, null, null);
	}

	public void close() {
		mDb.close();
	}
}
