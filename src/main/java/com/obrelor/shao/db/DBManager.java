package com.obrelor.shao.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrelor.shao.entitiy.CollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps reads and writes of the collect table. Each method first fetches the writable database
 * from the helper, so calls made after closeDB get an open handle again.
 */
public class DBManager {

    private DBHelper helper;

    private SQLiteDatabase db;

    private static DBManager dbManager;


    /**
     * Creates the shared instance lazily on the first call. Later calls return it and ignore their
     * context.
     */
    public static DBManager getInstance(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(context);
        }

        return dbManager;
    }

    /*
     * DBManager的构造函数
     * */
    public DBManager(Context context) {
        helper = new DBHelper(context);
        db = helper.getWritableDatabase();
    }

    /*
     * 向collect表中插入数据
     * */
    public void add(CollectEntity entity) {
        db = helper.getWritableDatabase();
        // The transaction ends in finally. If execSQL throws, it is never marked successful and
        // the insert is rolled back.
        db.beginTransaction();
        try {
            // Positional insert: a null first column, then name, lat, lan. The table's column
            // order must match this order.
            db.execSQL("INSERT INTO collect VALUES(null, ?, ?, ?)", new Object[]{entity.getName(), entity.getLat(), entity.getLan()});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /*
     * 删除collect表中的数据
     * */
    public void delete(String name) {
        db = helper.getWritableDatabase();
        db.delete("collect", "name = ?", new String[]{name});

    }

    public void deleteAll() {
        db = helper.getWritableDatabase();
        // Deletes by name, one row at a time. Rows sharing a name all go in the first delete, so
        // later calls for that name remove nothing.
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            delete(c.getString(c.getColumnIndex("name")));
        }
        c.close();
    }

    /*
     * 查询collect表中所有的数据
     * */
    public List<CollectEntity> query() {
        db = helper.getWritableDatabase();
        ArrayList<CollectEntity> entities = new ArrayList<CollectEntity>();
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            CollectEntity entity = new CollectEntity();
            entity.setName(c.getString(c.getColumnIndex("name")));
            entity.setLan(c.getString(c.getColumnIndex("lan")));
            entity.setLat(c.getString(c.getColumnIndex("lat")));
            entities.add(entity);
        }
        c.close();
        return entities;
    }

    /*
    * 查询collect表中所有的数据
    * */
    public Cursor queryTheCursor() {
        db = helper.getWritableDatabase();
        return db.rawQuery("SELECT * FROM collect", null);
    }
    /*
   * 查询collect表中是否已有该名称
   * */
    public boolean hasName(String name) {
        db = helper.getWritableDatabase();
        ArrayList<CollectEntity> entities = new ArrayList<CollectEntity>();
        Cursor c = db.rawQuery("SELECT * FROM collect where name = ?", new String[]{String.valueOf(name)});
        while (c.moveToNext()) {
            CollectEntity entity = new CollectEntity();
            entity.setName(c.getString(c.getColumnIndex("name")));
            entities.add(entity);
        }
        c.close();
        return entities.size()>0;
    }

    /*
     * 关闭数据库
     * */
    public void closeDB() {
        db.close();
    }

}
