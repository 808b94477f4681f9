/* Stand-in for the push SDK's SQLite table of login statistics per key (network, result, connection type,
   device), written by service.ConnectThread: failed, total, fast (<=1 s), medium (1-3 s), slow (>3 s), extra. */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PushDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "push_stats";
    private static final String[] COUNTS = { "failed", "total", "fast", "medium", "slow", "extra" };
    private SQLiteDatabase db;

    public PushDatabase(Context context) {
        super(context, "jpush_stats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, network_id TEXT, conn_type TEXT,"
                + " device TEXT, result TEXT, failed INTEGER, total INTEGER, fast INTEGER, medium INTEGER,"
                + " slow INTEGER, extra INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    @Override
    public synchronized void close() {
        super.close();
        db = null;
    }

    public boolean contains(String key) {
        Cursor cursor = query(key);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public Cursor query(String key) {
        return db.query(TABLE, COUNTS, "key = ?", new String[] { key }, null, null, null);
    }

    /** The counts of the cursor's first row, or null when there is none. */
    public static PushRecord readRecord(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst())
            return null;
        return new PushRecord(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                cursor.getInt(4), cursor.getInt(5));
    }

    public void insert(String key, String networkId, String connType, String device, String result,
            int failed, int total, int fast, int medium, int slow, int extra) {
        ContentValues values = values(networkId, connType, device, result, failed, total, fast, medium, slow, extra);
        values.put("key", key);
        db.insert(TABLE, null, values);
    }

    public void update(String key, String networkId, String connType, String device, String result,
            int failed, int total, int fast, int medium, int slow, int extra) {
        db.update(TABLE, values(networkId, connType, device, result, failed, total, fast, medium, slow, extra),
                "key = ?", new String[] { key });
    }

    private static ContentValues values(String networkId, String connType, String device, String result,
            int failed, int total, int fast, int medium, int slow, int extra) {
        ContentValues values = new ContentValues();
        values.put("network_id", networkId);
        values.put("conn_type", connType);
        values.put("device", device);
        values.put("result", result);
        int[] counts = { failed, total, fast, medium, slow, extra };
        for (int i = 0; i < counts.length; i++)
            values.put(COUNTS[i], counts[i]);
        return values;
    }
}
