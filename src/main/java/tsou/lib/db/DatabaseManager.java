/*
 * Region lookup backed by an in-memory SQLite table that is filled line by line from the
 * region.csv asset when the singleton is built. Rows are linked by parent: provinces have parent
 * "0", cities point at a province id and areas at a city id. Each select therefore lists the
 * children of one id in file order. Callers own the returned Cursors and must close them.
 */
package tsou.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** Provinces, cities and areas in an in-memory SQLite table, loaded from assets/region.csv (id,parent,name). */
public class DatabaseManager {
	private static DatabaseManager sInstance;
	private Context mContext;
	private SQLiteDatabase mDb;

	private DatabaseManager(Context context) {
		mContext = context;
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE region (id TEXT PRIMARY KEY, parent TEXT, name TEXT)");
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("region.csv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(",");
				// Lines without exactly three fields, including a name that contains a comma, are
				// skipped without notice. Ids must be unique, since a repeated id fails the
				// primary key.
				if (fields.length == 3) {
					mDb.execSQL("INSERT INTO region VALUES (?, ?, ?)", fields);
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static DatabaseManager getInstance(Context context) {
		// Builds anew, re-reading the whole file, whenever the given context's application context
		// differs from the stored one.
		if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
			sInstance = new DatabaseManager(context.getApplicationContext());
		}
		return sInstance;
	}

	public Cursor province_select() {
		// Ordering by rowid keeps the rows in the order the CSV listed them.
		return mDb.rawQuery("SELECT id AS provinceID, name AS province FROM region WHERE parent = ? ORDER BY rowid", new String[] { "0" });
	}

	public Cursor city_select(String provinceID) {
		return mDb.rawQuery("SELECT id AS cityID, name AS city FROM region WHERE parent = ? ORDER BY rowid", new String[] { provinceID });
	}

	public Cursor area_select(String cityID) {
		return mDb.rawQuery("SELECT id AS areaID, name AS area FROM region WHERE parent = ? ORDER BY rowid", new String[] { cityID });
	}
}
