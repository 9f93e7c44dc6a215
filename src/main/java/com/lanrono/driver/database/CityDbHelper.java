/*
 * SQLite helper that reads the bank and Cities tables of a database file and can overwrite that
 * file with the asset of the same name. The constructor opens a writable database at once and
 * keeps it in db, which both query methods use. onCreate creates no tables, so they exist only if
 * the file already holds them, as after copyAssetDatabase. Each query turns every row into a bean,
 * closes its cursor and returns the list.
 */
package com.lanrono.driver.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrono.driver.bean.Banks;
import com.lanrono.driver.bean.MyCarModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDbHelper extends SQLiteOpenHelper {

	private SQLiteDatabase db;
	private Context context;

	public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		// Opening here means constructing the helper already creates or opens the file, and for a
		// new file onCreate runs inside this call.
		db = getWritableDatabase();
		this.context=context;
	}
	
	public List queryBanks() {
		// Columns are looked up by name, so their order in the table does not matter.
		Cursor cursor =  db.rawQuery("select * from bank", null);
		 List list = new ArrayList();
		 while (cursor.moveToNext()) {
			Banks banks=new Banks();
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String firstBig = cursor.getString(cursor.getColumnIndex("firstBig"));
			banks.setId(id);
			banks.setName(name);
			banks.setFirstBig(firstBig);
			list.add(banks);
		 }
		 cursor.close();
		 return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db=db;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	 
	
	
	public boolean copyAssetDatabase(String databaseFilename)
	{
	     // Target
	     File dbFile = context.getDatabasePath(databaseFilename);
	     try
	     {
	         // Open
	 
	         InputStream input = context.getAssets().open(databaseFilename);
	         OutputStream output = new FileOutputStream(dbFile);
	         byte[] buffer = new byte[10240];
	         int length;
	         // Copies in chunks of up to 10240 bytes until read returns -1 at the end of the
	         // asset.
	         while ((length = input.read(buffer)) > 0) {
	             output.write(buffer, 0, length);             
	         }  
	         output.flush();
	         output.close();
	         input.close();
	 
	         // true only when the whole copy and both closes succeed; any exception is printed and
	         // false is returned.
	         return true;
	     }
	     catch (Exception e)
	     {
	         e.printStackTrace();
	     }
	 
	     return false;
	}

	/**
	 * 查询Parent为指定值的城市
	 * 
	 * @param parentId
	 * @return
	 */
	public List queryCities(String parentId) {
		// The parent ID is bound as a selection argument; the top-level rows are those with Parent
		// "0".
		Cursor cursor = db.rawQuery("select * from Cities where Parent=?", new String[] { parentId });
		 List list = new ArrayList();
		 // Each row becomes a MyCarModel holding ID, Name, Parent and Char; the screens fill in
		 // the sort letter later.
		 while (cursor.moveToNext()) {
			 int id
			= cursor.getInt(cursor.getColumnIndex("ID"));
			String name
			= cursor.getString(cursor.getColumnIndex("Name"));
			String parent
			= cursor.getString(cursor.getColumnIndex("Parent"));
			String firstLetter= cursor.getString(cursor.getColumnIndex("Char"));
			MyCarModel carModel=new MyCarModel();
			carModel.setID(id);
			carModel.setName(name);
			carModel.setParent(parent);
			carModel.setChar(firstLetter);
			list.add(carModel);
		 }
		 cursor.close();
		 for (Object l : list) {
			 ((MyCarModel) l).toString();
		}
		return list;
	}
	
	 @Override
	    public synchronized void close()
	    {
	        super.close();
	    }
}
