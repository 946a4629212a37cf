/*
 * Manages one on-device SQLite file named ColorCamera.db, which holds four category tables whose
 * rows pair a category name with a directory name. createDatabase creates the tables if they are
 * missing, and each reader then reopens the file through the static context, runs one query,
 * copies the rows into bean objects and closes the file in a finally block. The opening readers
 * all reuse the static myDatabase field as their handle. Query failures are printed, not thrown,
 * so callers get 0 or an empty or partly filled list.
 */
package com.rentarel.photoart.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.rentarel.photoart.bean.PhotoFrameBeans1;
import com.rentarel.photoart.bean.ShimmerBean;
import com.rentarel.photoart.bean.StickerBean;
import com.rentarel.photoart.bean.StickerBeans;
import com.rentarel.photoart.services.DownloadService;

import java.util.ArrayList;
import java.util.Collection;

public class DatabaseAdapter {

    /**
     * The file name used by every method that opens its own connection; DeleteAllRecordByCategory
     * and getNoOfRecordByCategory use the database they are given instead.
     */
    public static String DATABASE_NAME = "ColorCamera.db";
    /**
     * This handle is static, so it is shared by all instances; each opening method reassigns it
     * and closes it in its finally block.
     */
    static  SQLiteDatabase myDatabase;
    /**
     * Static, so constructing any adapter replaces the context used by every existing instance.
     */
    private static Context context;
    public String TAG = "DatabaseAdapter";
    /**
     * StickerCategories and ABCCategories have the same two columns, and one category can appear
     * in many rows, one per directory.
     */
    private static final String CREATE_StickerCategories = "CREATE TABLE IF NOT EXISTS StickerCategories" + "(" + "CategoryName Text, DirName Text" + ");";
    private  static final String CREATE_ABCCategories="CREATE TABLE IF NOT EXISTS ABCCategories" + "(" + "CategoryName Text, DirName Text" + ");";
    /**
     * Readers fetch PhotoEffects columns by position: 0 is ID, 1 CategoryName, 2 DirName and 3
     * LockFlag, so reordering these columns changes the values every bean receives.
     */
    private  static final String CREATE_PhotoEffects="CREATE TABLE IF NOT EXISTS PhotoEffects" + "(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT," + "CategoryName TEXT,"+ "DirName TEXT," + "LockFlag TEXT" +");";
    private  static final String CREATE_ColorLensBokeh="CREATE TABLE IF NOT EXISTS ColorLensBokeh" + "(" + "CategoryName TEXT, "+ "DirName TEXT" + ");";


    public DatabaseAdapter(Context c) {
        DatabaseAdapter.context = c;
    }


    /**
     * IF NOT EXISTS lets this run on every start without error. Readers that run before it fail on
     * the missing table and return empty results.
     */
    public void createDatabase() {
        try {

            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");

            myDatabase.execSQL(CREATE_StickerCategories);
            myDatabase.execSQL(CREATE_ABCCategories);
            myDatabase.execSQL(CREATE_PhotoEffects);
            myDatabase.execSQL(CREATE_ColorLensBokeh);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after a failed statement, and tables created before the failure stay in
            // place.
            myDatabase.close();

        }
    }



    /**
     * Counts rows, not distinct categories: three categories with four directories each gives 12.
     * An empty table or a failed query gives 0.
     */
    public int getStickerCategoryCount() {
        String query = "SELECT * FROM StickerCategories";
        int counter = 0;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);


            Cursor resultset = myDatabase.rawQuery(query, null);
            counter = resultset.getCount();
            resultset.close();

        } catch (Exception e) {


            e.printStackTrace();
        } finally {

            myDatabase.close();

        }

        return counter;
    }



    public Collection<? extends PhotoFrameBeans1> getAllcategorydata(String Cname) {
        // If the shared handle is still open, this starts DownloadService and closes the handle
        // before reopening it below.
        if (myDatabase.isOpen()) {
            Intent loading = new Intent(context, DownloadService.class);
            context.startService(loading);
            myDatabase.close();
        }

        ArrayList<PhotoFrameBeans1> appDataBeanses = new ArrayList<>();
        String query = "SELECT * FROM PhotoEffects WHERE CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{Cname});

            while (resultset.moveToNext()) {
                // Columns are passed out of table order to match the bean constructor: the row (7,
                // "Vintage", "v1", "true") becomes category "Vintage", directory "v1", flag "true"
                // and ID "7".
                appDataBeanses.add(new PhotoFrameBeans1(resultset.getString(1),
                        resultset.getString(2), resultset.getString(3),resultset.getString(0)));

            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            myDatabase.close();
        }

        return appDataBeanses;
    }


    /**
     * Reads the same PhotoEffects rows as getAllcategorydata, but passes the columns in table
     * order 0 to 3 to ShimmerBean.
     */
    public Collection<? extends ShimmerBean> getAllTypographyData(String CategoryName) {

        ArrayList<ShimmerBean> appDataBeanses = new ArrayList<>();
        String query = "SELECT * FROM PhotoEffects where CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{CategoryName});

            while (resultset.moveToNext()) {
                appDataBeanses.add(new ShimmerBean(resultset.getString(0), resultset.getString(1),
                        resultset.getString(2), resultset.getString(3)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            myDatabase.close();
        }

        return appDataBeanses;
    }


    /**
     * Works on the caller's open database, since the parameter hides the static field, and neither
     * opens nor closes it. TableName is placed inside quotes in the SQL text, while the category
     * is bound as an argument. Deleting zero rows is not an error.
     */
    public void DeleteAllRecordByCategory(String TableName, String CategoryName, SQLiteDatabase myDatabase) {
        String query = "DELETE FROM '" + TableName + "' WHERE CategoryName = ?";
        try {
            myDatabase.execSQL(query, new Object[]{CategoryName});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the caller's database in the same way and returns the number of matching rows, which is
     * 0 when none match or the query fails.
     */
    public int getNoOfRecordByCategory(String TableName, String CategoryName, SQLiteDatabase myDatabase) {
        String query = "SELECT * FROM '" + TableName + "' WHERE CategoryName = ?";
        int counter = 0;
        try {
            Cursor resultset = myDatabase.rawQuery(query, new String[]{CategoryName});


            counter = resultset.getCount();
            resultset.close();

        } catch (Exception e) {


            e.printStackTrace();
        }

        return counter;
    }



/*******************************************************sticker***********************************************************/

    /* Get all stickers of a category*/
    public Collection<? extends StickerBean> getStickerByCategory(String cid) {
        // Builds one StickerBean from (CategoryName, DirName) for each row of the named category,
        // so a category with five directories yields five beans.
        ArrayList<StickerBean> appDataBeanses = new ArrayList<StickerBean>();
        String query = "SELECT * FROM StickerCategories WHERE CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{cid});

            while (resultset.moveToNext()) {
                appDataBeanses.add(new StickerBean(resultset.getString(0), resultset.getString(1)));
            }
            resultset.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }

/*get all Abc_sticker by cid*/

    public Collection<? extends StickerBean> getAbcByCategory(String cid) {
        // Same as getStickerByCategory, but reads ABCCategories.
        ArrayList<StickerBean> appDataBeanses = new ArrayList<StickerBean>();
        String query = "SELECT * FROM ABCCategories WHERE CategoryName = ?";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, new String[]{cid});

            while (resultset.moveToNext()) {
                appDataBeanses.add(new StickerBean(resultset.getString(0), resultset.getString(1)));
            }
            resultset.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }





    /*********************************************strickerCateg***********************************************/


    /* Get all sticker categories*/
    public Collection<? extends StickerBeans> getAllStrickers() {
        ArrayList<StickerBeans> appDataBeanses = new ArrayList<StickerBeans>();
        // GROUP BY yields one row per category. Its DirName comes from one row of that group, and
        // SQLite does not specify which one.
        String query = "SELECT * FROM StickerCategories GROUP BY CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                appDataBeanses.add(new StickerBeans(resultset.getString(0), resultset.getString(1)));
            }
            resultset.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }


    public Collection<? extends StickerBeans> getAllAbcStrickers() {
        ArrayList<StickerBeans> appDataBeanses = new ArrayList<StickerBeans>();
        // Same as getAllStrickers, applied to ABCCategories.
        String query = "SELECT * FROM ABCCategories GROUP BY CategoryName";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(query, null);

            while (resultset.moveToNext()) {
                appDataBeanses.add(new StickerBeans(resultset.getString(0), resultset.getString(1)));
            }
            resultset.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appDataBeanses;
    }

}
