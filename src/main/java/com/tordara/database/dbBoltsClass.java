/*
 * Reads fastener dimension tables from an SQLite database file without creating or upgrading
 * anything, since onCreate and onUpgrade are empty, so every query depends on tables already in
 * the file. Each lookup opens a readable connection, runs one query, copies the rows into strings,
 * lists, arrays or maps, and closes the connection before returning. The caller supplies table
 * names, which are spliced into the SQL text, while row values are bound as arguments. Exceptions
 * are swallowed and the method returns null, so a failure can look like "no match" wherever a
 * match can also give null. The parameters line up so that thread sizes lead to lengths per size,
 * then to an Item for a size and length, then to that item's dimension row.
 */
package com.tordara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class dbBoltsClass extends SQLiteOpenHelper {
	
	/**
	 * Keeps the file name given to the constructor; the helper itself already opens the file by
	 * that name.
	 */
	private String DB_FILE;
	/**
	 * If this number is raised, the helper calls onUpgrade, which does nothing, and then records
	 * the new version without touching any table.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * The name goes straight to SQLiteOpenHelper, which opens the file lazily on the first
	 * getReadableDatabase call; the null factory means default cursors are used.
	 */
	public dbBoltsClass(Context context, String DB_FILE) {
		super(context, DB_FILE, null, DATABASE_VERSION);
		this.DB_FILE = DB_FILE;
		}
	
	/**
	 * Left empty, so if the file does not exist the helper creates an empty database, and each
	 * later query throws on a missing table and returns null.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Finds the Item for one thread size and length in table Name. A null Dia or length goes
	 * through String.valueOf as the text "null", not SQL NULL. Each matching row overwrites item,
	 * so with several matches the last row read wins; with none the result stays null.
	 */
	public String getBoltItem(String Name, String Dia, String length) {
		
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
		      String item = null;
		      // the table name cannot be bound, the values are passed as arguments
		      Cursor cursor = db.rawQuery("SELECT Item FROM " + Name + " WHERE Thread_Size = ? AND L = ?",
		    		  new String[]{String.valueOf(Dia), String.valueOf(length)});
		      // moveToFirst returns false on an empty result, which skips the loop and leaves item
		      // null.
		      if (cursor != null && cursor.moveToFirst()) {
		        do {
		        	item = cursor.getString(0);  
		        } while (cursor.moveToNext());
		      }
		      // Closing on every call means the next lookup reopens the database through the
		      // helper.
		      cursor.close();
		      db.close();
		      return item;
			
		} catch (Exception e) {
		}
		
		// Reached only when the try block throws.
		return null;
	}
	
	/**
	 * Lists each distinct Thread_Size in table Name, ordered by Item, as text. No rows gives an
	 * empty list, but a bad table name or other error gives null.
	 */
	public ArrayList<String> getBoltSize(String Name) {
		
		try {
			ArrayList<String> boltArrayList = new ArrayList<String>();
			
			SQLiteDatabase db = this.getReadableDatabase();

		    Cursor cursor = db
		        .rawQuery(
		            "SELECT DISTINCT Thread_Size FROM "
		                + Name
		                + " ORDER BY Item", null);

		    if (cursor != null && cursor.moveToFirst()) {
		        do {
		            String bolts = cursor.getString(0);  

		            boltArrayList.add(bolts);
		        } while (cursor.moveToNext());
		    }

		    cursor.close();
		    db.close();
		    
		    return boltArrayList;
		    
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Lists the distinct lengths L for one thread size Dia, sorted by L. For example, Dia "M8"
	 * over rows (M8, 20), (M8, 20), (M8, 30), (M10, 20) yields ["20", "30"]. If L is stored as
	 * text, the sort compares strings, so "100" comes before "20".
	 */
	public ArrayList<String> getBoltLength(String Name, String Dia) {
		
		try {
			ArrayList<String> boltArrayList = new ArrayList<String>();
			
			SQLiteDatabase db = this.getReadableDatabase();

		    Cursor cursor = db
		        .rawQuery(
		            "SELECT DISTINCT L FROM "
		                + Name
		                + " WHERE Thread_Size = ?"
		                + " ORDER BY L", new String[]{String.valueOf(Dia)});

		    if (cursor != null && cursor.moveToFirst()) {
		        do {
		            String bolts = cursor.getString(0);  

		            boltArrayList.add(bolts);
		        } while (cursor.moveToNext());
		    }

		    cursor.close();
		    db.close();
		    
		    return boltArrayList;
		    
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Returns the dimension columns of the first row whose Item equals value, or null when no row
	 * matches or the query fails. Only the exact table name "Countersunk" reads its diameter
	 * column as Dia, and any other table reads D; equals is case-sensitive, so "countersunk" takes
	 * the D branch.
	 */
	public String[] SelectCountersunkData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("Countersunk") ) selectD = " Dia, E, F, L, S, T, Thread_Type, Standard ";
		   else selectD = " D, E, F, L, S, T, Thread_Type, Standard  ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   // The whole comma-separated list is one entry of the columns array. Query joins entries
		   // with commas anyway, so the SELECT list still yields eight separate columns.
		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    // The array is sized from the cursor and filled at fixed indices 0 to 7, matching the
		    // eight names in selectD. Only the first matching row is read even if more exist.
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   // Still null here when no row matched.
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * Uses the same lookup with eight columns, but here only "HexBoltInch" reads D and every other
	 * table reads Dia, the reverse of the other branching methods.
	 */
	public String[] SelectHexBoltData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("HexBoltInch") ) selectD = " B, D, E, K, L, S, Thread_Type, Standard  ";
		   else selectD = " B, Dia, E, K, L, S, Thread_Type, Standard ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	

	/**
	 * Uses the same lookup with nine columns: "HexFlange" reads Dia, any other table reads D, and
	 * indices 0 to 8 are filled, so the name list and the assignments must change together.
	 */
	public String[] SelectFlangeBoltData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("HexFlange") ) selectD = " B, Dia, E, F, K, L, S, Thread_Type, Standard ";
		   else selectD = " B, D, E, F, K, L, S, Thread_Type, Standard  ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		    column[8]=cursor.getString(8);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * Performs the button head lookup: the table "ButtonHead" reads Dia, any other table reads D,
	 * and eight columns come back in the listed order.
	 */
	public String[] SelectButtonHeadData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("ButtonHead") ) selectD = " B, Dia, E, K, L, S, Thread_Type, Standard ";
		   else selectD = " B, D, E, K, L, S, Thread_Type, Standard  ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * Gives the shortest lookup, five columns: "SetScrew" reads Dia and other tables read D.
	 * Adding a name to selectD without an index leaves that slot null. Removing one makes the read
	 * at index 4 throw, which the catch turns into null.
	 */
	public String[] SelectSetScrewData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("SetScrew") ) selectD = " Dia, L, S, Thread_Type, Standard ";
		   else selectD = " D, L, S, Thread_Type, Standard ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * Performs the socket head lookup: the table "SocketHead" reads Dia, others read D, and eight
	 * columns are returned.
	 */
	public String[] SelectSocketHeadData(String tbName, String value) {

		   // which table has Dia and which has D
		   String selectD;
		   if ( tbName.equals("SocketHead") ) selectD = " B, Dia, E, K, L, S, Thread_Type, Standard ";
		   else selectD = " B, D, E, K, L, S, Thread_Type, Standard ";  

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery = selectD;
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * This lookup has no branch, so every table is read with D. A table whose diameter column is
	 * named Dia makes the query throw, and the method returns null.
	 */
	public String[] SelectSquareHeadData(String tbName, String value) {

		  try {
		   
		   String[] column;
		   
		   column = null;
		   SQLiteDatabase db = this.getReadableDatabase();
		   
		   String selectQuery =  " B, D, E, K, L, S, Thread_Type, Standard ";
		   String selection = "Item = ?";
		   String groupBy = null;
		   String having = null;
		   String orderBy = null;
		   String[] selectionArgs = {String.valueOf(value)};


		   Cursor cursor = db.query(tbName, new String[]{selectQuery}, selection, selectionArgs, groupBy, having, orderBy, null);
		   if (cursor != null && cursor.moveToFirst()) {
		    column = new String[cursor.getColumnCount()];
		    column[0]=cursor.getString(0);
		    column[1]=cursor.getString(1);
		    column[2]=cursor.getString(2);
		    column[3]=cursor.getString(3);
		    column[4]=cursor.getString(4);
		    column[5]=cursor.getString(5);
		    column[6]=cursor.getString(6);
		    column[7]=cursor.getString(7);
		     
		   }
		   cursor.close();
		   db.close(); // Closing database connection
		   
		   return column;
		  } catch (Exception e) {
		   
		  }
		  return null;

		 }
	
	/**
	 * Reads the catalogue table DbName in ID order into one map per row, keyed by the nine
	 * selected column names, with each value fetched as text. An empty table gives an empty list,
	 * while a missing table or column gives null.
	 */
	public ArrayList<HashMap<String, String>> SelectAllData(String DbName) {
		
		   try {
		    ArrayList<HashMap<String, String>> data;

		    data = new ArrayList<HashMap<String, String>>();
		    SQLiteDatabase db = this.getReadableDatabase();

		    Cursor cursor = db.rawQuery("SELECT ID, Name, Standard, GroupName, Material, GroupID, DbName, TbName, Picture FROM "+ DbName +" ORDER BY ID", null);

		    if (cursor != null && cursor.moveToFirst()) {
		     do {
		      // A fresh map per row is needed, since reusing one would leave every list entry
		      // holding the last row's values.
		      HashMap<String, String> list = new HashMap<String, String>();
		      list.put("ID", cursor.getString(0));
		      list.put("Name", cursor.getString(1));
		      list.put("Standard", cursor.getString(2));
		      list.put("GroupName", cursor.getString(3));
		      list.put("Material", cursor.getString(4));
		      list.put("GroupID", cursor.getString(5));
		      list.put("DbName", cursor.getString(6));
		      list.put("TbName", cursor.getString(7));
		      list.put("Picture", cursor.getString(8));
		      
		      data.add(list);
		      
		     } while (cursor.moveToNext());
		    }
		    
		    cursor.close();
		    db.close(); // Closing database connection
		    
		    return data;

		   } catch (Exception e) {
		    
		   }

		   return null;
		}
	
	/**
	 * Returns each distinct GroupName wrapped in a one-key map, the same shape as SelectAllData
	 * rows. The ordering uses ID, which is not in the selected list.
	 */
	public ArrayList<HashMap<String, String>> SelectGroupName(String DbName) {
			
		 try {
		  ArrayList<HashMap<String, String>> data;

		  data = new ArrayList<HashMap<String, String>>();
		  SQLiteDatabase db = this.getReadableDatabase();

		  Cursor cursor = db.rawQuery("SELECT DISTINCT GroupName FROM "+ DbName +" Order By ID", null);

		  if (cursor != null && cursor.moveToFirst()) {
		   do {
		    HashMap<String, String> list = new HashMap<String, String>();
		    list.put("GroupName", cursor.getString(0));
		    
		    
		    data.add(list);
		    
		   } while (cursor.moveToNext());
		  }
		  
		  cursor.close();
		  db.close(); // Closing database connection
		  return data;

		 } catch (Exception e) {
		  
		 }

		return null;
		}
		
	
	/**
	 * Unlike every other method here, this returns the live cursor over all columns of DbName
	 * ordered by Item and leaves the connection open, so the caller owns the cursor and must close
	 * it. A table without an Item column throws and yields null.
	 */
	public Cursor SelectAll(String DbName) {
			
		 try {
		  Cursor cursor;
		  SQLiteDatabase db = this.getReadableDatabase();

		  cursor = db.rawQuery("SELECT * FROM "+ DbName +" ORDER BY Item", null);
		  return cursor;

		 } catch (Exception e) {
		  
		 }

		return null;
		}
}
