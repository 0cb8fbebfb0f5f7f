/*
 * Defines the habit table's schema and the column-name constants that DatabaseManager uses in
 * every query. It also hands out a single shared helper, and all callers work on that helper's
 * writable database.
 */
package com.elvevel.minihabitos.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabase extends SQLiteOpenHelper {

    /**
     * Created lazily on the first getDatabaseReference call, using that call's context, and reused
     * for every later call.
     */
    private static MyDatabase INSTANCE;
    public static final String NAME_DATABASE = "HABITOS";
    public static final String TABLE_NAME    = "TABLE_HABITOS";
    public static final String NAME = "NAME";
    public static final String ID_HABITO      = "ID_HABITO";
    public static final String GRADUACAO    = "GRADUACAO";
    public static final String DAYS_OF_WEAK  = "DAYS_OF_WEAK";
    public static final String DAYS_CHECKED = "DAYS_CHECKED";
    public static final String INITDATA     = "INITDATA";
    public static final String COLOR_TYPE = "COLOR_TYPE";
    public static final String ICON = "ICON";
    public static final String POSITION = "POSITION";
    public static final String HOUR_NOTIFICATION = "HOUR_NOTIFICATION";
    public static final String TXT_NOTIFICATION = "TXT_NOTIFICATION";






    public MyDatabase(Context context) {
        // Schema version 1. Because onUpgrade is empty, raising this number would run no
        // migration.
        super(context, NAME_DATABASE, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // ID is an internal autoincrement key. Habits are addressed by ID_HABITO, which has no
        // unique constraint, so updates and deletes by it affect every matching row.
        String sql1 = "CREATE TABLE IF NOT EXISTS '"+TABLE_NAME+"'(ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NAME+" VARCHAR, "+
                ID_HABITO+" VARCHAR, "+
                INITDATA+" VARCHAR, " +
                DAYS_OF_WEAK+" VARCHAR, " +
                GRADUACAO+" VARCHAR, " +
                DAYS_CHECKED+" VARCHAR, " +
                COLOR_TYPE+" INTEGER, "+
                ICON+" INTEGER, "+
                POSITION +" INTEGER, "+
                HOUR_NOTIFICATION+" VARCHAR, "+
                TXT_NOTIFICATION + " VARCHAR);";

        db.execSQL(sql1);

    }

    /**
     * synchronized, so concurrent first calls build only one helper. The first getWritableDatabase
     * call creates the file and runs onCreate.
     */
    public static synchronized SQLiteDatabase getDatabaseReference(Context context){
        if (INSTANCE != null){
            return INSTANCE.getWritableDatabase();
        }else{
            INSTANCE = new MyDatabase(context);
            return INSTANCE.getWritableDatabase();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
