/*
 * Stores JSON strings in one SQLite table keyed by a type and an area code, through a process-wide
 * singleton. The check methods run a lookup and report only whether a matching row exists. The
 * insert methods write the row and replace any earlier one with the same type and area. Every call
 * opens its own helper and database and closes it before returning, so no connection is held
 * between calls.
 */
package com.ixsafen.dznews.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The data the app keeps on the device: the area list, and each area's left menu and splash, as
 * the JSON the data API gave.
 */
public class DataDao {
	private static final String AREAS = "areas";
	private static final String LEFT_MENU = "LeftBar";
	private static final String SPLASH = "splash";
	private static final DataDao instance = new DataDao();

	public static DataDao getInstance() {
		return instance;
	}

	public Result checkArea(Context context) {
		// The area list does not belong to one area, so it is keyed by the empty area code.
		return check(context, AREAS, "");
	}

	public Result checkLeftMenu(Context context, String areaCode) {
		return check(context, LEFT_MENU, areaCode);
	}

	public Result checkSplash(Context context, String areaCode) {
		return check(context, SPLASH, areaCode);
	}

	public void insertAreas(Context context, String json) {
		insert(context, AREAS, "", json);
	}

	public void insertLeftMenu(Context context, String areaCode, String json) {
		insert(context, LEFT_MENU, areaCode, json);
	}

	private Result check(Context context, String type, String areaCode) {
		SQLiteDatabase db = new Helper(context).getReadableDatabase();
		// String.valueOf turns a null area code into the text null, so check and insert still
		// agree on the key.
		Cursor cursor = db.rawQuery("SELECT json FROM data WHERE type = ? AND area = ?",
				new String[] { type, String.valueOf(areaCode) });
		// moveToFirst is true when at least one row matched.
		Result result = new Result(cursor.moveToFirst());
		cursor.close();
		db.close();
		return result;
	}

	private void insert(Context context, String type, String areaCode, String json) {
		SQLiteDatabase db = new Helper(context).getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("area", String.valueOf(areaCode));
		values.put("json", json);
		db.replace("data", null, values);
		db.close();
	}

	public static class Result {
		private final boolean exist;

		Result(boolean exist) {
			this.exist = exist;
		}

		public boolean isExist() {
			return exist;
		}
	}

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, "dznews.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE data (type TEXT NOT NULL, area TEXT NOT NULL, json TEXT, PRIMARY KEY (type, area))");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
