/*
 * Stores questionnaire records in a local SQLite database of thirteen tables, one per kind of
 * record. For each table it offers an insert, a read and a wipe, plus an update that rewrites
 * existing rows found by their text serial number sn, or, for the general table, by scheme code.
 * Every table has an autoincrement key and every table except general has an sn column, so the sn
 * values handed out by getSn are what tie an on-screen row to its stored row in the later updates.
 * Insert, read, wipe and single-row update methods open the database and close it before
 * returning, while the batch update methods write inside one transaction and leave the handle
 * open. New installs get the full schema from onCreate; older installs go through onUpgrade, which
 * either adds columns or rebuilds every table, depending on the stored version.
 */
package np.com.softwel.projectquestionnaire;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

/**
 * One helper is built per Context, and each public method asks the helper for the database itself,
 * so callers never hold a SQLiteDatabase of their own.
 */
public class SqliteController extends SQLiteOpenHelper {
    /**
     * Name of the database file; a different name would open a separate, empty database instead of
     * upgrading the existing one.
     */
    private static final String KEY_DATABASE_NAME = "questionnaire_db.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an install with a
     * lower stored version opens the database; new installs go straight to onCreate and are
     * stamped with this value.
     */
    private static final int KEY_DATABASE_VERSION = 4;
    /**
     * These table names are spliced into SQL text by concatenation or String.format, so they must
     * stay plain identifiers; addWaterSource and addRepairer write the same names as literals
     * rather than using these constants.
     */
    private static final String TABLE_GENERAL = "general";
    private static final String TABLE_STRUCTURE = "structure";
    private static final String TABLE_MEETING = "meeting";
    private static final String TABLE_ANNUAL_GENERAL_MEETING = "annual_general_meeting";
    private static final String TABLE_ACCOUNTING = "accounting";
    private static final String TABLE_OPERATION_METHOD_STATE = "operation_method_state";
    private static final String TABLE_AUDIT = "audit";
    private static final String TABLE_REPAIRER_RENUMERATION = "repairer_renumeration";
    private static final String TABLE_REPAIRER_DETAIL = "repairer_detail";
    private static final String TABLE_INSURANCE = "insurance";
    private static final String TABLE_ECONOMIC_POST = "economic_post";
    private static final String TABLE_WATER_SOURCE = "water_source";
    private static final String TABLE_BANK_INFO = "bank_info";
    private final Context context;

    /**
     * The null cursor factory selects the default cursors; no database is opened here, only on the
     * first getReadableDatabase or getWritableDatabase call.
     */
    public SqliteController(Context c) {
        super(c, KEY_DATABASE_NAME, null, KEY_DATABASE_VERSION);
        context = c;
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction and stores the new version only after it
     * returns, so db.getVersion() still reads the old version here. Each case names its patches
     * explicitly instead of falling through, and they must run in ascending order because each
     * ALTER TABLE adds a column that the current read and write methods expect. A stored version
     * with no case leaves the schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each stored version applies only its own chain of patches; version 4 rebuilds all tables.
        switch (db.getVersion()) {
            // A version 1 database lacks every column the three patches add, so all three run.
            case 1:
                upgradePatch1(db);
                upgradePatch2(db);
                upgradePatch3(db);
                break;
            case 2:
                upgradePatch2(db);
                upgradePatch3(db);
                break;
            // A version 3 database already has form_id, water_flow and the uuid columns, so only
            // test_data is added; running patch 1 or 2 again would fail because ALTER TABLE ADD
            // COLUMN rejects a column name that already exists.
            case 3:
                upgradePatch3(db);
                break;
            case 4:
                upgrade4(db);
                break;
        }
    }

    /**
     * Adds two columns that onCreate's current schema already contains but version 1 tables
     * lacked; existing rows get NULL there, which the read methods hand back as null strings.
     */
    private void upgradePatch1(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE " + TABLE_GENERAL + " ADD COLUMN form_id VARCHAR;");
        database.execSQL("ALTER TABLE " + TABLE_WATER_SOURCE + " ADD COLUMN water_flow VARCHAR;");
    }

    /**
     * Adds the per-row uuid columns to four tables; rows written before the upgrade keep NULL
     * uuids.
     */
    private void upgradePatch2(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE " + TABLE_STRUCTURE + " ADD COLUMN s_uuid VARCHAR;");
        database.execSQL("ALTER TABLE " + TABLE_MEETING + " ADD COLUMN m_uuid VARCHAR;");
        database.execSQL("ALTER TABLE " + TABLE_REPAIRER_DETAIL + " ADD COLUMN r_uuid VARCHAR;");
        database.execSQL("ALTER TABLE " + TABLE_WATER_SOURCE + " ADD COLUMN w_uuid VARCHAR;");
    }

    /**
     * The test_data column starts as NULL in old general rows, and getTestDataOfGeneral reports
     * such a NULL as "0".
     */
    private void upgradePatch3(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE " + TABLE_GENERAL + " ADD COLUMN test_data VARCHAR;");
    }

    /**
     * Drops each of the thirteen tables and recreates them through onCreate, so every stored
     * record is lost. IF EXISTS keeps a drop from failing on a table that was never created, and
     * no table in the schema refers to another, so the order of the drops does not matter.
     */
    private void upgrade4(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GENERAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STRUCTURE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEETING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANNUAL_GENERAL_MEETING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACCOUNTING);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPERATION_METHOD_STATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPAIRER_RENUMERATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSURANCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPAIRER_DETAIL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ECONOMIC_POST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATER_SOURCE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANK_INFO);
        // onCreate runs inside the same upgrade transaction, so a rebuilt database ends up with
        // exactly the schema a new install gets.
        onCreate(db);
    }

    /**
     * Builds the full current schema, including the columns the upgrade patches add, so a new
     * install never needs the patches. Every non-key column is VARCHAR, which SQLite gives text
     * affinity, so sn and amounts are stored and compared as text. IF NOT EXISTS lets upgrade4
     * reuse this method after its drops without failing on any table that survived.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GENERAL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, committee_name VARCHAR, scheme_name VARCHAR, scheme_code VARCHAR, formation_date VARCHAR, address VARCHAR, phone VARCHAR, email VARCHAR, fiscal_year VARCHAR, water_usage VARCHAR, form_id VARCHAR, test_data VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STRUCTURE + " (s_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, post VARCHAR, full_name VARCHAR, gender VARCHAR, phone VARCHAR, s_uuid VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MEETING + " (m_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR,  date VARCHAR, subject VARCHAR, proof VARCHAR, m_uuid VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ANNUAL_GENERAL_MEETING + " (g_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, date VARCHAR, proof VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACCOUNTING + " (a_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR,  account_name VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_OPERATION_METHOD_STATE + " (o_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, answer VARCHAR, proof VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_AUDIT + " (au_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, answer VARCHAR, proof VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REPAIRER_RENUMERATION + " (r_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, answer VARCHAR, proof VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INSURANCE + " (i_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, answer VARCHAR, proof VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_REPAIRER_DETAIL + " (d_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, full_name VARCHAR, phone VARCHAR, monthly_salary VARCHAR, istrained VARCHAR, issufficient VARCHAR, r_uuid VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ECONOMIC_POST + " (e_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, water_tariff VARCHAR, income VARCHAR, help VARCHAR, expense VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_WATER_SOURCE + " (w_id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, water_source VARCHAR, condition VARCHAR, water_flow VARCHAR, w_uuid VARCHAR)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BANK_INFO + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sn VARCHAR, bank_acc VARCHAR, bank_name VARCHAR)");
        } catch (SQLException e) {
            // A failing statement is printed and swallowed, and the CREATE statements after it in
            // the block are skipped, so the helper still opens with only the tables created before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Inserts one water source row and returns its new w_id, or -1 when SQLiteDatabase.insert
     * fails; null model fields are stored as SQL NULL. The database is closed before returning, so
     * every call opens it again.
     */
    public long addWaterSource(WaterSourceModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("water_source", model.water_source);
        contentValues.put("condition", model.condition);
        contentValues.put("water_flow", model.water_flow);
        contentValues.put("w_uuid", model.w_uuid);
        // This literal equals the value of TABLE_WATER_SOURCE; renaming the constant alone would
        // leave this insert aimed at the old table.
        long id = db.insert("water_source", null, contentValues);
        db.close();
        return id;
    }

    /**
     * Same insert pattern for economic figures; the returned e_id is -1 when the insert fails.
     */
    public long addEconomicPost(EconomicPostModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("water_tariff", model.water_tariff);
        contentValues.put("income", model.income);
        contentValues.put("help", model.help);
        contentValues.put("expense", model.expense);
        long id = db.insert(TABLE_ECONOMIC_POST, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores a repairer row under the sn and r_uuid the caller chose; repairer_update later finds
     * the row again only by that sn.
     */
    public long addRepairer(RepairerDetailModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("full_name", model.full_name);
        contentValues.put("phone", model.phone);
        contentValues.put("monthly_salary", model.monthly_salary);
        contentValues.put("istrained", model.istrained);
        contentValues.put("issufficient", model.issufficient);
        contentValues.put("r_uuid", model.r_uuid);
        // The literal equals the value of TABLE_REPAIRER_DETAIL, so both must change together.
        long id = db.insert("repairer_detail", null, contentValues);
        db.close();
        return id;
    }

    /**
     * Reads every repairer row into a fresh model, in whatever order SQLite returns them, since
     * there is no ORDER BY; an empty table yields an empty list, never null. Columns are looked up
     * by name, so every name read here must exist in the table after onCreate and the patches.
     */
    public ArrayList<RepairerDetailModel> getRepairer() {
        ArrayList<RepairerDetailModel> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_REPAIRER_DETAIL;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // moveToFirst must succeed before the do-while reads, because the loop body runs once
        // before moveToNext is ever tested.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    RepairerDetailModel model = new RepairerDetailModel();
                    model.d_id = cursor.getInt(cursor.getColumnIndex("d_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                    model.phone = cursor.getString(cursor.getColumnIndex("phone"));
                    model.monthly_salary = cursor.getString(cursor.getColumnIndex("monthly_salary"));
                    model.istrained = cursor.getString(cursor.getColumnIndex("istrained"));
                    model.issufficient = cursor.getString(cursor.getColumnIndex("issufficient"));
                    model.r_uuid = cursor.getString(cursor.getColumnIndex("r_uuid"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed before the database, and both are closed before the list is
        // returned, so the models carry copies of the values and outlive the cursor.
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Stores one insurance answer with its proof; insurance_update later changes only the answer,
     * found by sn.
     */
    public long addInsurance(InsuranceModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("answer", model.answer);
        contentValues.put("proof", model.proof);
        long id = db.insert(TABLE_INSURANCE, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores one renumeration answer with its proof; renum_update later rewrites only the answer,
     * found by sn.
     */
    public long addRenumeration(RenumerationModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("answer", model.answer);
        contentValues.put("proof", model.proof);
        long id = db.insert(TABLE_REPAIRER_RENUMERATION, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores one audit answer with its proof; audit_update later changes only the answer of the
     * row with the same sn.
     */
    public long addAudit(AuditModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("answer", model.answer);
        contentValues.put("proof", model.proof);
        long id = db.insert(TABLE_AUDIT, null, contentValues);
        db.close();
        return id;
    }

    /**
     * OperationStateModel holds its serial number in serialNumber, which is written into the sn
     * column that oms_update later matches on.
     */
    public long addOperationMethod(OperationStateModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.serialNumber);
        contentValues.put("answer", model.answer);
        contentValues.put("proof", model.proof);
        long id = db.insert(TABLE_OPERATION_METHOD_STATE, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores one account name under its sn; account_update later renames it by that sn.
     */
    public long addAccount(AccountModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("account_name", model.account_name);
        long id = db.insert(TABLE_ACCOUNTING, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Annual general meeting rows go to TABLE_ANNUAL_GENERAL_MEETING; agm_update later rewrites
     * only their date, leaving the proof as inserted.
     */
    public long addGeneralMeetings(GeneralMeetingModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("date", model.date);
        contentValues.put("proof", model.proof);
        long id = db.insert(TABLE_ANNUAL_GENERAL_MEETING, null, contentValues);
        db.close();
        return id;
    }

    /**
     * MeetingModel's field names differ from the columns: serialNumber goes to sn, meetingDate to
     * date and meetingUuid to m_uuid.
     */
    public long addMeetings(MeetingModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.serialNumber);
        contentValues.put("date", model.meetingDate);
        contentValues.put("subject", model.subject);
        contentValues.put("proof", model.proof);
        contentValues.put("m_uuid", model.meetingUuid);
        long id = db.insert(TABLE_MEETING, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores one committee member; structure_update later finds the row by both this sn and the
     * returned s_id.
     */
    public long addStructure(StructureModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("post", model.post);
        contentValues.put("full_name", model.full_name);
        contentValues.put("gender", model.gender);
        contentValues.put("phone", model.phone);
        contentValues.put("s_uuid", model.s_uuid);
        long id = db.insert(TABLE_STRUCTURE, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Stores one bank account under its sn; bank_update later rewrites both text columns of the
     * row with that sn.
     */
    public long addBankInfo(BankModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("sn", model.sn);
        contentValues.put("bank_acc", model.bank_acc);
        contentValues.put("bank_name", model.bank_name);
        long id = db.insert(TABLE_BANK_INFO, null, contentValues);
        db.close();
        return id;
    }

    /**
     * General rows carry no sn; they are found later by scheme_code, and optionally by form_id in
     * updateGeneral, so those two values identify a row.
     */
    public long addGeneral(GeneralModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("committee_name", model.committee_name);
        contentValues.put("scheme_name", model.scheme_name);
        contentValues.put("scheme_code", model.scheme_code);
        contentValues.put("formation_date", model.formation_date);
        contentValues.put("address", model.address);
        contentValues.put("phone", model.phone);
        contentValues.put("email", model.email);
        contentValues.put("fiscal_year", model.fiscal_year);
        contentValues.put("water_usage", model.water_usage);
        contentValues.put("form_id", model.form_id);
        contentValues.put("test_data", model.test_data);
        long id = db.insert(TABLE_GENERAL, null, contentValues);
        db.close();
        return id;
    }

    /**
     * Returns every general row whose scheme_code equals the argument, which is bound as a ?
     * parameter rather than spliced into the SQL; no match gives an empty list. The table's key
     * column id is read into record_id.
     */
    public ArrayList<GeneralModel> getGeneralDetail(String schemeCode) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<GeneralModel> list = new ArrayList<>();
        String selectQuery = String.format("SELECT * FROM %s WHERE scheme_code=?;", TABLE_GENERAL);
        Cursor cursor = db.rawQuery(selectQuery, new String[]{schemeCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    GeneralModel model = new GeneralModel();
                    model.record_id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.committee_name = cursor.getString(cursor.getColumnIndex("committee_name"));
                    model.scheme_name = cursor.getString(cursor.getColumnIndex("scheme_name"));
                    model.scheme_code = cursor.getString(cursor.getColumnIndex("scheme_code"));
                    model.formation_date = cursor.getString(cursor.getColumnIndex("formation_date"));
                    model.address = cursor.getString(cursor.getColumnIndex("address"));
                    model.phone = cursor.getString(cursor.getColumnIndex("phone"));
                    model.email = cursor.getString(cursor.getColumnIndex("email"));
                    model.fiscal_year = cursor.getString(cursor.getColumnIndex("fiscal_year"));
                    model.water_usage = cursor.getString(cursor.getColumnIndex("water_usage"));
                    model.form_id = cursor.getString(cursor.getColumnIndex("form_id"));
                    model.test_data = cursor.getString(cursor.getColumnIndex("test_data"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all structure rows, including s_id, which structure_update needs alongside sn to pick
     * the row to change.
     */
    public ArrayList<StructureModel> getStructure() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_STRUCTURE;
        ArrayList<StructureModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    StructureModel model = new StructureModel();
                    model.s_id = cursor.getInt(cursor.getColumnIndex("s_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.post = cursor.getString(cursor.getColumnIndex("post"));
                    model.full_name = cursor.getString(cursor.getColumnIndex("full_name"));
                    model.gender = cursor.getString(cursor.getColumnIndex("gender"));
                    model.phone = cursor.getString(cursor.getColumnIndex("phone"));
                    model.s_uuid = cursor.getString(cursor.getColumnIndex("s_uuid"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Maps columns back onto MeetingModel's own names, the reverse of the mapping in addMeetings.
     */
    public ArrayList<MeetingModel> getMeeting() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_MEETING;
        ArrayList<MeetingModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    MeetingModel model = new MeetingModel();
                    model.meetingId = cursor.getInt(cursor.getColumnIndex("m_id"));
                    model.serialNumber = cursor.getString(cursor.getColumnIndex("sn"));
                    model.meetingDate = cursor.getString(cursor.getColumnIndex("date"));
                    model.subject = cursor.getString(cursor.getColumnIndex("subject"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    model.meetingUuid = cursor.getString(cursor.getColumnIndex("m_uuid"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all annual general meeting rows; the key column g_id is read into meeting_id.
     */
    public ArrayList<GeneralMeetingModel> getGeneralMeeting() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ANNUAL_GENERAL_MEETING;
        ArrayList<GeneralMeetingModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    GeneralMeetingModel model = new GeneralMeetingModel();
                    model.meeting_id = cursor.getInt(cursor.getColumnIndex("g_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.date = cursor.getString(cursor.getColumnIndex("date"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all account rows; the key column a_id is read into account_id.
     */
    public ArrayList<AccountModel> getAccount() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ACCOUNTING;
        ArrayList<AccountModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    AccountModel model = new AccountModel();
                    model.account_id = cursor.getInt(cursor.getColumnIndex("a_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.account_name = cursor.getString(cursor.getColumnIndex("account_name"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all operation method rows; o_id goes to oId and sn to serialNumber, matching the names
     * addOperationMethod reads from.
     */
    public ArrayList<OperationStateModel> getOperationMethod() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_OPERATION_METHOD_STATE;
        ArrayList<OperationStateModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    OperationStateModel model = new OperationStateModel();
                    model.oId = cursor.getInt(cursor.getColumnIndex("o_id"));
                    model.serialNumber = cursor.getString(cursor.getColumnIndex("sn"));
                    model.answer = cursor.getString(cursor.getColumnIndex("answer"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all audit rows; the key column au_id is read into audit_id.
     */
    public ArrayList<AuditModel> getAudit() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_AUDIT;
        ArrayList<AuditModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    AuditModel model = new AuditModel();
                    model.audit_id = cursor.getInt(cursor.getColumnIndex("au_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.answer = cursor.getString(cursor.getColumnIndex("answer"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all renumeration rows with their key r_id, sn, answer and proof.
     */
    public ArrayList<RenumerationModel> getRenumeration() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_REPAIRER_RENUMERATION;
        ArrayList<RenumerationModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    RenumerationModel model = new RenumerationModel();
                    model.r_id = cursor.getInt(cursor.getColumnIndex("r_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.answer = cursor.getString(cursor.getColumnIndex("answer"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all insurance rows; the key column i_id is read into insurance_id.
     */
    public ArrayList<InsuranceModel> getInsurance() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_INSURANCE;
        ArrayList<InsuranceModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    InsuranceModel model = new InsuranceModel();
                    model.insurance_id = cursor.getInt(cursor.getColumnIndex("i_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.answer = cursor.getString(cursor.getColumnIndex("answer"));
                    model.proof = cursor.getString(cursor.getColumnIndex("proof"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all economic rows; the key column e_id is read into economic_id, and all four amounts
     * come back as the text they were stored as.
     */
    public ArrayList<EconomicPostModel> getEconomicPost() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_ECONOMIC_POST;
        ArrayList<EconomicPostModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    EconomicPostModel model = new EconomicPostModel();
                    model.economic_id = cursor.getInt(cursor.getColumnIndex("e_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.water_tariff = cursor.getString(cursor.getColumnIndex("water_tariff"));
                    model.income = cursor.getString(cursor.getColumnIndex("income"));
                    model.help = cursor.getString(cursor.getColumnIndex("help"));
                    model.expense = cursor.getString(cursor.getColumnIndex("expense"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Reads all water source rows; water_flow and w_uuid are NULL for rows kept from before
     * patches 1 and 2.
     */
    public ArrayList<WaterSourceModel> getWaterSource() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_WATER_SOURCE;
        ArrayList<WaterSourceModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    WaterSourceModel model = new WaterSourceModel();
                    model.w_id = cursor.getInt(cursor.getColumnIndex("w_id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.water_source = cursor.getString(cursor.getColumnIndex("water_source"));
                    model.condition = cursor.getString(cursor.getColumnIndex("condition"));
                    model.water_flow = cursor.getString(cursor.getColumnIndex("water_flow"));
                    model.w_uuid = cursor.getString(cursor.getColumnIndex("w_uuid"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Rewrites only the answer of each row whose sn equals the model's sn; proof is left as
     * stored. A model whose sn matches no row changes nothing, and an sn shared by several rows
     * sets the same answer on all of them. Android's bindString rejects null, so every answer and
     * sn must be non-null.
     */
    public void renum_update(RenumerationModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET answer=? WHERE sn=?", TABLE_REPAIRER_RENUMERATION));

        for (RenumerationModel model : models) {
            // clearBindings drops the previous model's values before the next ones are bound to
            // the same compiled statement.
            stmt.clearBindings();

            stmt.bindString(1, model.getAnswer());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        // Marking the transaction successful before endTransaction makes it commit every executed
        // update; without this call endTransaction would roll them all back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Models whose full name is empty are skipped, so a blank entry leaves its stored row
     * unchanged instead of erasing it. Example: models for sn "1" named and sn "2" blank update
     * only the row with sn "1". getFull_name must not return null, since equals is called on its
     * result.
     */
    public void repairer_update(RepairerDetailModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET full_name=?, phone=?, monthly_salary=?, istrained=?, issufficient=? WHERE sn=?", TABLE_REPAIRER_DETAIL));

        for (RepairerDetailModel model : models) {
            stmt.clearBindings();
            if (!model.getFull_name().equals("")) {
                stmt.bindString(1, model.getFull_name());
                stmt.bindString(2, model.getPhone());
                stmt.bindString(3, model.getMonthly_salary());
                stmt.bindString(4, model.getIstrained());
                stmt.bindString(5, model.getIssufficient());
                stmt.bindString(6, model.getSn());

                stmt.execute();
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Deletes every general row and resets the table's AUTOINCREMENT counter, so the next
     * addGeneral gets id 1 again. Errors are printed and swallowed, so a caller gets no signal
     * that the wipe did not happen.
     */
    public void emptyGeneral() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_GENERAL);
            // SQLite keeps the last AUTOINCREMENT value per table in sqlite_sequence; with SEQ at
            // 0 the next key is 0 + 1 = 1. If the table never had an insert, there is no row for
            // it and this update changes nothing.
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_GENERAL + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for structure, so new members start again at s_id 1.
     */
    public void emptyStructure() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_STRUCTURE);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_STRUCTURE + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for meeting rows, so m_id restarts at 1.
     */
    public void emptyMeetings() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_MEETING);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_MEETING + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for annual general meeting rows, so g_id restarts at 1.
     */
    public void emptyGeneralMeetings() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_ANNUAL_GENERAL_MEETING);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_ANNUAL_GENERAL_MEETING + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for account rows, so a_id restarts at 1.
     */
    public void emptyAccount() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_ACCOUNTING);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_ACCOUNTING + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for operation method rows, so o_id restarts at 1.
     */
    public void emptyOperationMethod() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_OPERATION_METHOD_STATE);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_OPERATION_METHOD_STATE + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for audit rows, so au_id restarts at 1.
     */
    public void emptyAudit() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_AUDIT);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_AUDIT + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for renumeration rows, so r_id restarts at 1.
     */
    public void emptyRenumeration() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_REPAIRER_RENUMERATION);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_REPAIRER_RENUMERATION + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for insurance rows, so i_id restarts at 1.
     */
    public void emptyInsurance() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_INSURANCE);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_INSURANCE + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for repairer rows, so d_id restarts at 1.
     */
    public void emptyRepairer() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_REPAIRER_DETAIL);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_REPAIRER_DETAIL + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for economic rows, so e_id restarts at 1.
     */
    public void emptyEconomicPost() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_ECONOMIC_POST);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_ECONOMIC_POST + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for water source rows, so w_id restarts at 1.
     */
    public void emptyWaterSource() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_WATER_SOURCE);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_WATER_SOURCE + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same delete-and-reset for bank rows, so id restarts at 1.
     */
    public void emptyBankInfo() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from " + TABLE_BANK_INFO);
            db.execSQL("UPDATE SQLITE_SEQUENCE SET SEQ=0 WHERE NAME='" + TABLE_BANK_INFO + "'");
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads all bank rows; this table's key column is named id and is read into record_id.
     */
    public ArrayList<BankModel> getBankInfo() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_BANK_INFO;
        ArrayList<BankModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    BankModel model = new BankModel();
                    model.record_id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.sn = cursor.getString(cursor.getColumnIndex("sn"));
                    model.bank_acc = cursor.getString(cursor.getColumnIndex("bank_acc"));
                    model.bank_name = cursor.getString(cursor.getColumnIndex("bank_name"));
                    list.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Sets account number and bank name on the rows matched by sn; nothing is inserted here, so a
     * model only takes effect if addBankInfo already stored a row with its sn.
     */
    public void bank_update(BankModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET bank_acc=?, bank_name=? WHERE sn=?", TABLE_BANK_INFO));

        for (BankModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getBank_acc());
            stmt.bindString(2, model.getBank_name());
            stmt.bindString(3, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Matches on both sn and s_id, so a row changes only when its serial number and key both agree
     * with the model. s_id is bound as text; SQLite's comparison rules apply numeric affinity to
     * it against the INTEGER key, so "5" still matches key 5. Models with an empty full name are
     * skipped, and getFull_name must not be null.
     */
    public void structure_update(StructureModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET full_name=?, phone=?, gender=? WHERE sn=? and s_id=?", TABLE_STRUCTURE));

        for (StructureModel model : models) {
            stmt.clearBindings();
            if (!model.getFull_name().equals("")) {
                stmt.bindString(1, model.getFull_name());
                stmt.bindString(2, model.getPhone());
                stmt.bindString(3, model.getGender());
                stmt.bindString(4, model.getSn());
                stmt.bindString(5, String.valueOf(model.getS_id()));

                stmt.execute();
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Renames each account whose sn matches the model's sn; account_name and sn must both be
     * non-null for bindString.
     */
    public void account_update(AccountModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET account_name=? WHERE sn=?", TABLE_ACCOUNTING));

        for (AccountModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getAccount_name());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * With no WHERE clause this blanks full_name, phone and gender on every structure row at once,
     * while sn, post, s_id and s_uuid stay. Example: three filled rows become three rows whose
     * name, phone and gender are empty strings rather than NULL, so getStructure returns "" for
     * them.
     */
    public void structure_update2() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET full_name=?, phone=?, gender=?", TABLE_STRUCTURE));

        stmt.clearBindings();
        stmt.bindString(1, "");
        stmt.bindString(2, "");
        stmt.bindString(3, "");

        stmt.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites only the date of each annual general meeting row matched by sn; the proof column is
     * left as stored.
     */
    public void agm_update(GeneralMeetingModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET date=? WHERE sn=?", TABLE_ANNUAL_GENERAL_MEETING));

        for (GeneralMeetingModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getDate());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites the answer of operation method rows, matching on the value getSn returns against
     * the sn column.
     */
    public void oms_update(OperationStateModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET answer=? WHERE sn=?", TABLE_OPERATION_METHOD_STATE));

        for (OperationStateModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getAnswer());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites the audit answer of each row matched by sn; proof stays as inserted.
     */
    public void audit_update(AuditModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET answer=? WHERE sn=?", TABLE_AUDIT));

        for (AuditModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getAnswer());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites all four economic amounts of each row matched by sn; every getter must return a
     * non-null string for bindString.
     */
    public void economic_update(EconomicPostModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET water_tariff=?, income=?, help=?, expense=? WHERE sn=?", TABLE_ECONOMIC_POST));

        for (EconomicPostModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getWater_tariff());
            stmt.bindString(2, model.getIncome());
            stmt.bindString(3, model.getHelp());
            stmt.bindString(4, model.getExpense());
            stmt.bindString(5, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Skips models whose water source name is empty, so blank entries leave their rows unchanged;
     * getWater_source must not be null. The row's w_uuid is never changed here.
     */
    public void ws_update(WaterSourceModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET water_source=?, condition=?, water_flow=? WHERE sn=?", TABLE_WATER_SOURCE));

        for (WaterSourceModel model : models) {
            stmt.clearBindings();
            if (!model.getWater_source().equals("")) {
                stmt.bindString(1, model.getWater_source());
                stmt.bindString(2, model.getCondition());
                stmt.bindString(3, model.getWater_flow());
                stmt.bindString(4, model.getSn());

                stmt.execute();
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites the insurance answer of each row matched by sn, leaving proof as stored.
     */
    public void insurance_update(InsuranceModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET answer=? WHERE sn=?", TABLE_INSURANCE));

        for (InsuranceModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getAnswer());
            stmt.bindString(2, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites date and subject of each meeting row matched by sn; proof and m_uuid keep their
     * inserted values.
     */
    public void meeting_update(MeetingModel[] models) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt =
                db.compileStatement(String.format("UPDATE %s SET date=?, subject=? WHERE sn=?", TABLE_MEETING));

        for (MeetingModel model : models) {
            stmt.clearBindings();

            stmt.bindString(1, model.getDate());
            stmt.bindString(2, model.getSubject());
            stmt.bindString(3, model.getSn());

            stmt.execute();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Trims and writes six editable fields, so each of them must be non-null in the model;
     * scheme_name, scheme_code, fiscal_year and test_data are never changed here. Returns true
     * when at least one row was updated.
     */
    public boolean updateGeneral(GeneralModel model, String formId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        long countRows;
        contentValues.put("committee_name", model.committee_name.trim());
        contentValues.put("formation_date", model.formation_date.trim());
        contentValues.put("address", model.address.trim());
        contentValues.put("phone", model.phone.trim());
        contentValues.put("email", model.email.trim());
        contentValues.put("water_usage", model.water_usage.trim());
        // With no formId, form_id is copied from the model and every row with the scheme code is
        // updated; with a formId, only rows holding both that form_id and the scheme code change,
        // and their form_id stays. Example: two rows with code "S1" and a null formId both receive
        // the model's values.
        if (formId == null) {
            contentValues.put("form_id", model.form_id.trim());
            countRows = db.update(TABLE_GENERAL, contentValues, "scheme_code=?", new String[]{model.scheme_code});
        } else {
            countRows = db.update(TABLE_GENERAL, contentValues, "form_id=? AND scheme_code=?", new String[]{formId, model.scheme_code});
        }
        db.close();
        return countRows > 0;
    }

    /**
     * Returns the test_data of the last matching row the cursor yields, or "0" when no row matches
     * or that value is NULL. Example: rows holding "1" then NULL give "0", because the loop
     * overwrites testData with each row in turn.
     */
    public String getTestDataOfGeneral(String schemeCode) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String testData = "0";
        Cursor cursor = sqLiteDatabase.rawQuery(String.format("SELECT test_data FROM %s WHERE scheme_code=?;", TABLE_GENERAL), new String[]{schemeCode});
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    testData = cursor.getString(cursor.getColumnIndex("test_data"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return testData != null ? testData : "0";
    }

    /**
     * Returns the next serial number as text. It takes the sn of the row holding the largest value
     * in column keyColumn and adds one. Example: if the row with the highest id has sn "7", the
     * result is "8".
     */
    public String getSn(final String tableName, final String keyColumn) {
        // Both names are spliced into the SQL text because identifiers cannot be bound as ?
        // parameters, so they must be real table and column names.
        SQLiteDatabase db = this.getReadableDatabase();
        String sn = "1";
        Cursor cursor = db.rawQuery(String.format("SELECT sn FROM %s WHERE %s=(SELECT MAX(%s) FROM %s);", tableName, keyColumn, keyColumn, tableName), null);
        // For an empty table MAX returns NULL, and comparing with NULL matches no row, so the
        // count is 0 and the default "1" is returned.
        if (cursor.getCount() != 0) {
            // Only the first returned row is read; when keyColumn is a unique key, the subquery
            // can match just one row anyway.
            cursor.moveToFirst();
            String lastSn = cursor.getString(cursor.getColumnIndex("sn"));
            // sn is stored as text, so a value that is not a whole number, or a NULL sn, makes
            // parseInt throw NumberFormatException.
            int nextSn = Integer.parseInt(lastSn) + 1;
            sn = String.valueOf(nextSn);
        }
        cursor.close();
        db.close();
        return sn;
    }

    /**
     * Updates the named table with whatever columns contentValues holds, matching rows by the sn
     * it also carries, so that sn is written back with its own value. contentValues must contain
     * sn, or get returns null and toString throws a NullPointerException. Returns the count of
     * changed rows, 0 when no row has that sn.
     */
    public long updateImage(ContentValues contentValues, String tableName) {
        SQLiteDatabase db = this.getWritableDatabase();
        long countRows = db.update(tableName, contentValues, "sn=?", new String[]{contentValues.get("sn").toString()});
        db.close();
        return countRows;
    }
}
