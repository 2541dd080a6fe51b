/*
 * Stores four SQLite tables whose rows are linked by text codes: districts carry a province_code,
 * municipalities carry province and district codes, and projects carry a mun_code. The add methods
 * bulk-insert arrays of ContentValues, each array in one transaction, and the empty methods wipe a
 * table and restart its id counter, so a reload is an empty call followed by an add call. The
 * lookup methods open the database, walk a cursor into models, lists or a code string, then close
 * the cursor and the database. A lookup that finds nothing returns an empty list, an empty string
 * or a model whose fields were never set, never null.
 */
package np.com.softwel.projectquestionnaire;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

public class InternalDatabase extends SQLiteOpenHelper {

    private final static String KEY_DATABASE_NAME = "internal_db.db";
    private final static String TABLE_PROVINCE = "province";
    private final static String TABLE_DISTRICTS = "districts";
    private final static String TABLE_MUNICIPALITY = "municipality";
    private final static String TABLE_PROJECTS = "projects";
    /**
     * Changing this number makes onUpgrade run on existing installs, which drops and recreates all
     * four tables and so discards their rows.
     */
    private final static int KEY_DATABASE_VERSION = 2;
    private final Context context;

    public InternalDatabase(Context context) {
        super(context, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every code column is VARCHAR, so it has text affinity: comparisons and ORDER BY on codes
        // are text comparisons. No column has a unique constraint, so the same code can appear in
        // several rows.
        String CREATE_PROVINCE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PROVINCE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, province_name VARCHAR, province_code VARCHAR) ";
        String CREATE_DISTRICTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_DISTRICTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, district_code VARCHAR, district_name VARCHAR, province_code VARCHAR)";
        String CREATE_MUNICIPALITY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MUNICIPALITY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, mun_name VARCHAR, mun_code VARCHAR, province_code VARCHAR, district_code VARCHAR)";
        String CREATE_PROJECTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PROJECTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, pro_name VARCHAR, uuid VARCHAR(256), pro_code VARCHAR, mun_code VARCHAR)";
        // One try covers all four statements, so if one fails the later tables are not created;
        // the error is only printed, onCreate returns normally, and SQLiteOpenHelper records the
        // version and does not run onCreate again on the next open.
        try {
            db.execSQL(CREATE_PROVINCE_TABLE);
            db.execSQL(CREATE_DISTRICTS_TABLE);
            db.execSQL(CREATE_MUNICIPALITY_TABLE);
            db.execSQL(CREATE_PROJECTS_TABLE);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, for example from 1 to 2, discards every row in the four tables; they
        // must be filled again through the add methods afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROVINCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISTRICTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MUNICIPALITY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROJECTS);
        onCreate(db);
    }

    /**
     * Returns every province row as a model with id, name and code; an empty table gives an empty
     * list.
     */
    public ArrayList<ProvinceModel> getProvinces() {
        ArrayList<ProvinceModel> provinces = new ArrayList<>();
        String selectQuery = "select * from " + TABLE_PROVINCE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty result moveToFirst is never reached; otherwise the do-while runs its body
        // once for each row, the first row included.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ProvinceModel temp = new ProvinceModel();
                    temp.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    temp.setProvince_name(cursor.getString(cursor.getColumnIndex("province_name")));
                    temp.setProvince_code(cursor.getString(cursor.getColumnIndex("province_code")));
                    provinces.add(temp);
                } while (cursor.moveToNext());
            }
        }
        // Both the cursor and the database are closed before returning, so the next call opens the
        // database again through getReadableDatabase.
        cursor.close();
        db.close();
        return provinces;
    }

    /**
     * Code is bound as a parameter and matched exactly as text against province_code; id, name and
     * both codes are copied for each district.
     */
    public ArrayList<DistrictsModel> getDistrictFromProvince(String code) {
        ArrayList<DistrictsModel> districts = new ArrayList<>();
        String selectQuery = String.format("SELECT * FROM %s WHERE province_code=?",TABLE_DISTRICTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor mCursor = db.rawQuery(selectQuery, new String[]{code});
        if (mCursor.getCount() != 0) {
            if (mCursor.moveToFirst()) {
                do {
                    DistrictsModel temp = new DistrictsModel();
                    temp.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
                    temp.setDistrict_name(mCursor.getString(mCursor.getColumnIndex("district_name")));
                    temp.setDistrict_code(mCursor.getString(mCursor.getColumnIndex("district_code")));
                    temp.setProvince_code(mCursor.getString(mCursor.getColumnIndex("province_code")));
                    districts.add(temp);
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();
        db.close();
        return districts;
    }

    /**
     * Both codes must match. DISTINCT over the name and code pair collapses repeated rows, and
     * only mun_name and mun_code are set, so id stays 0 and the province and district codes stay
     * "".
     */
    public ArrayList<MunicipalityModel> getMunicipalityFromDistrictCode(String district_code, String province_code) {
        ArrayList<MunicipalityModel> municipalities = new ArrayList<>();
        // mun_code is text, so the order is lexicographic: "10" sorts before "9".
        String selectQuery = String.format("SELECT DISTINCT mun_name, mun_code FROM %s WHERE district_code=? AND province_code=? ORDER BY mun_code ASC", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{district_code, province_code});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    MunicipalityModel temp = new MunicipalityModel();
                    temp.setMun_name(c.getString(c.getColumnIndex("mun_name")));
                    temp.setMun_code(c.getString(c.getColumnIndex("mun_code")));
                    municipalities.add(temp);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return municipalities;
    }

    /**
     * If several codes share the name, the loop overwrites code on each row and the last row the
     * cursor yields is returned; no match leaves "".
     */
    public String getCodeFromDistrictName(String dname) {
        String code = "";
        String selectQuery = String.format("SELECT DISTINCT district_code FROM %s WHERE district_name=?", TABLE_DISTRICTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dname});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    code = cursor.getString(cursor.getColumnIndex("district_code"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * Same pattern as the district lookup: the last matching code read wins, and an unknown name
     * gives "".
     */
    public String getCodeFromProvinceName(String pName) {
        String code = "";
        String selectQuery = String.format("SELECT DISTINCT province_code FROM %s WHERE province_name=?", TABLE_PROVINCE);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pName});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    code = cursor.getString(cursor.getColumnIndex("province_code"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * A fresh model is returned even when no row matches, so a miss can't be detected by null; id
     * is never set here.
     */
    public ProvinceModel getProvinceNameFromPcode(String pcode) {
        ProvinceModel province = new ProvinceModel();
        String selectQuery = "SELECT DISTINCT province_name, province_code FROM " + TABLE_PROVINCE + " WHERE province_code=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pcode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    province.setProvince_name(cursor.getString(cursor.getColumnIndex("province_name")));
                    province.setProvince_code(cursor.getString(cursor.getColumnIndex("province_code")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return province;
    }

    /**
     * Copies name and both codes of the last matching row; id is not set, and on a miss the model
     * is returned untouched.
     */
    public DistrictsModel getDistrictNameFromDcode(String dcode) {
        DistrictsModel districts = new DistrictsModel();
        String selectQuery = "SELECT DISTINCT district_name, district_code, province_code FROM " + TABLE_DISTRICTS + " WHERE district_code=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{dcode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    districts.setDistrict_code(cursor.getString(cursor.getColumnIndex("district_code")));
                    districts.setDistrict_name(cursor.getString(cursor.getColumnIndex("district_name")));
                    districts.setProvince_code(cursor.getString(cursor.getColumnIndex("province_code")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return districts;
    }

    /**
     * The name is matched only together with the given district and province codes. With no match
     * "" is returned; with several codes the last one read is returned.
     */
    public String getMunicipalityCodeFromName(String mun_name, String d_code, String p_code) {
        String municipality = "";
        String selectQuery = String.format("SELECT DISTINCT mun_code FROM %s WHERE mun_name=? AND district_code=? AND province_code=?", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{mun_name, d_code, p_code});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    municipality = cursor.getString(cursor.getColumnIndex("mun_code"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipality;
    }

    /**
     * Matches on the municipality code alone, so if that code occurs with several province or
     * district codes, the model ends up holding the values of the last row read.
     */
    public MunicipalityModel getFromMunCode(String munCode) {
        MunicipalityModel municipalityModel = new MunicipalityModel();
        String selectQuery = String.format("SELECT DISTINCT province_code, district_code, mun_code, mun_name FROM %s WHERE mun_code=?", TABLE_MUNICIPALITY);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{munCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    municipalityModel.setMun_name(cursor.getString(cursor.getColumnIndex("mun_name")));
                    municipalityModel.setMun_code(cursor.getString(cursor.getColumnIndex("mun_code")));
                    municipalityModel.setProvince_code(cursor.getString(cursor.getColumnIndex("province_code")));
                    municipalityModel.setDistrict_code(cursor.getString(cursor.getColumnIndex("district_code")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return municipalityModel;
    }

    /**
     * Returns the projects of one municipality sorted by pro_code as text; mun_code is not copied
     * into these models.
     */
    public ArrayList<ProjectModel> getProjects(String munCode) {
        ArrayList<ProjectModel> projectModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null munCode into the text "null", which is then matched like any
        // other code rather than failing.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_PROJECTS + " WHERE mun_code=? ORDER BY pro_code ASC", new String[]{String.valueOf(munCode)});
        if (c.getCount() != 0) {
            if (c.moveToFirst()) {
                do {
                    ProjectModel p = new ProjectModel();
                    p.setPro_name(c.getString(c.getColumnIndex("pro_name")));
                    p.setUuid(c.getString(c.getColumnIndex("uuid")));
                    p.setPro_code(c.getString(c.getColumnIndex("pro_code")));
                    projectModels.add(p);
                } while (c.moveToNext());
            }
        }
        c.close();
        db.close();
        return projectModels;
    }

    /**
     * Each ContentValues must hold province_name and province_code. A missing or null value makes
     * toString throw; the finally block then ends the transaction without success, so rows already
     * inserted by this call are rolled back and the exception reaches the caller.
     */
    public void addProvinces(ContentValues[] data) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_PROVINCE);

        // Column indices are looked up once and reused for every row of the array.
        final int provinceName = inserter.getColumnIndex("province_name");
        final int provinceCode = inserter.getColumnIndex("province_code");

        // One transaction for the whole array makes a large load a single commit instead of one
        // per row, and makes it all-or-nothing.
        db.beginTransaction();
        try {
            for (ContentValues val : data) {
                inserter.prepareForInsert();
                inserter.bind(provinceName, val.get("province_name").toString());
                inserter.bind(provinceCode, val.get("province_code").toString());
                inserter.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            // Existing rows are kept, so loading the same array twice stores every row twice;
            // emptyProvince clears the table first. Unlike the readers, this method leaves the
            // database open.
            db.endTransaction();
        }
    }

    /**
     * Same contract as addProvinces, with district_code, district_name and province_code required
     * in each entry.
     */
    public void addDistricts(ContentValues[] data) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_DISTRICTS);
        
        final int districtCode = inserter.getColumnIndex("district_code");
        final int districtName = inserter.getColumnIndex("district_name");
        final int provinceCode = inserter.getColumnIndex("province_code");

        db.beginTransaction();
        try {
            for (ContentValues val : data) {
                inserter.prepareForInsert();
                inserter.bind(districtCode, val.get("district_code").toString());
                inserter.bind(districtName, val.get("district_name").toString());
                inserter.bind(provinceCode, val.get("province_code").toString());
                inserter.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same contract as addProvinces, with mun_name, mun_code, province_code and district_code
     * required in each entry.
     */
    public void addMunicipality(ContentValues[] data) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_MUNICIPALITY);

        final int munName = inserter.getColumnIndex("mun_name");
        final int munCode = inserter.getColumnIndex("mun_code");
        final int provinceCode = inserter.getColumnIndex("province_code");
        final int districtCode = inserter.getColumnIndex("district_code");

        db.beginTransaction();
        try {
            for (ContentValues val : data) {
                inserter.prepareForInsert();
                inserter.bind(munName, val.get("mun_name").toString());
                inserter.bind(munCode, val.get("mun_code").toString());
                inserter.bind(provinceCode, val.get("province_code").toString());
                inserter.bind(districtCode, val.get("district_code").toString());
                inserter.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same contract as addProvinces, with pro_name, uuid, pro_code and mun_code required in each
     * entry.
     */
    public void addProjects(ContentValues[] data) {
        SQLiteDatabase db = this.getWritableDatabase();
        DatabaseUtils.InsertHelper inserter = new DatabaseUtils.InsertHelper(db, TABLE_PROJECTS);

        final int p_name = inserter.getColumnIndex("pro_name");
        final int uuid = inserter.getColumnIndex("uuid");
        final int p_code = inserter.getColumnIndex("pro_code");
        final int m_code = inserter.getColumnIndex("mun_code");

        db.beginTransaction();
        try {
            for (ContentValues val : data) {
                inserter.prepareForInsert();
                inserter.bind(p_name, val.get("pro_name").toString());
                inserter.bind(uuid, val.get("uuid").toString());
                inserter.bind(p_code, val.get("pro_code").toString());
                inserter.bind(m_code, val.get("mun_code").toString());
                inserter.execute();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }


    }

    /**
     * Returns the pro_code of the last matching row read, or "" when no project has that name.
     */
    public String getProjectCodeFromProjectName(String name) {
        String code = "";
        String selectQuery = String.format("SELECT DISTINCT pro_code FROM %s WHERE pro_name=?", TABLE_PROJECTS);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{name});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    code = cursor.getString(cursor.getColumnIndex("pro_code"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return code;
    }

    /**
     * Unlike getProjects, mun_code is copied here; id and uuid are not, and a miss returns the
     * model untouched.
     */
    public ProjectModel getProjectNameFromProjectCode(String code) {
        ProjectModel p = new ProjectModel();
        String selectQuery = "SELECT DISTINCT pro_name, pro_code, mun_code FROM " + TABLE_PROJECTS + " WHERE pro_code=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{code});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    p.setPro_code(cursor.getString(cursor.getColumnIndex("pro_code")));
                    p.setPro_name(cursor.getString(cursor.getColumnIndex("pro_name")));
                    p.setMun_code(cursor.getString(cursor.getColumnIndex("mun_code")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return p;
    }

    /**
     * simpleQueryForLong reads the single count value: two rows with pro_code "P1" give 2, none
     * gives 0. Bind index 1 is the first "?" placeholder, and clearBindings resets any earlier
     * binding.
     */
    public long getProjectCodeCount(String pCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = String.format("SELECT count(pro_code) as pro_code FROM %s WHERE pro_code=?;", TABLE_PROJECTS);
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, pCode);
        long count = statement.simpleQueryForLong();
        db.close();
        return count;
    }

    /**
     * count(pro_code) counts only rows under the municipality whose pro_code is not NULL; rows
     * loaded through addProjects always hold a text pro_code.
     */
    public long getProjectsCount(String munCode) {
        ArrayList<ProjectModel> p = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = String.format("SELECT count(pro_code) as project_code FROM %s WHERE mun_code=?;", TABLE_PROJECTS);
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, munCode);
        long count = statement.simpleQueryForLong();
        db.close();
        return count;
    }

    /**
     * Deletes every row, then resets the AUTOINCREMENT counter so the next inserted id starts
     * again at 1. Errors are printed and swallowed, so callers can't tell whether the table was
     * cleared.
     */
    public void emptyProvince() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_PROVINCE);
            // If the table has never had a row, SQLITE_SEQUENCE holds no entry for it and this
            // update changes nothing, without an error.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_PROVINCE + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as emptyProvince for the districts table: rows deleted, id counter reset, errors
     * swallowed.
     */
    public void emptyDistricts() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_DISTRICTS);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_DISTRICTS + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as emptyProvince for the municipality table.
     */
    public void emptyMunicipality() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_MUNICIPALITY);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_MUNICIPALITY + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as emptyProvince for the projects table.
     */
    public void emptyProjects() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_PROJECTS);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_PROJECTS + "'");
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
