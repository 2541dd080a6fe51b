package np.com.softwel.projectquestionnaire;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Edit screen for a questionnaire. Each section's list is loaded from SqliteController, and photo
 * proofs for meeting, audit and similar rows are taken with the camera and stored by file name.
 */
public class MainActivityEdit extends AppCompatActivity {
    static Uri contentUri;
    /**
     * Shared storage root, used only on API 29 and below.
     */
    public static final String export_path = Environment.getExternalStorageDirectory() + "/QUESTIONNAIRE/";
    private static String CURRENT_DB_PATH = Environment.getDataDirectory()
            + "/np.com.softwel.projectquestionnaire/databases/questionnaire_db.db";

    //    Context
    Context context;
    //    Database
    SqliteController controller;
    InternalDatabase internalDatabase;
    String dbName;
    RadioGroup incomeSourceGroup;
    EditText committeeName;
    EditText formationDate;
    RadioButton incomeSourceOption1;
    EditText address;
    RadioButton incomeSourceOption2;
    EditText phone;
    RadioButton incomeSourceOption3;
    EditText email;
    RadioButton incomeSourceOption4;
    EditText projectNameInput;
    CheckBox testDataCheckBox;
    Spinner financialYearSpinner;
    RecyclerView structureList;
    RecyclerView meetingList;
    RecyclerView generalMeetingList;
    RecyclerView accountList;
    RecyclerView operationStateList;
    RecyclerView auditList;
    RecyclerView renumerationList;
    RecyclerView insuranceList;
    RecyclerView repairerList;
    RecyclerView economicPostList;
    RecyclerView waterSourceList;
    RecyclerView bankList;
    Button saveButton;
    int actionCode;
    String photoSuffix;
    // request code of the photo capture
    int pageNumber = 1;
    Toolbar toolbar;
    /**
     * Back-press state: 0 means no recent press, 1 means one press in the last second.
     */
    int counter = 0;
    /**
     * File name of the proof currently stored for the row being edited. It is deleted once the new
     * one is saved.
     */
    String proofName = "";
    // folder the proof images are saved in
    File imageFile;

    //    Layouts
    LinearLayout orgLayout;
    LinearLayout meetingLayout;
    LinearLayout generalMeetingLayout;
    LinearLayout accountLayout;
    LinearLayout operationMethodLayout;
    LinearLayout auditLayout;
    LinearLayout renumerationLayout;
    LinearLayout insuranceLayout;
    LinearLayout repairerLayout;
    LinearLayout economicPostLayout;
    LinearLayout waterSourceLayout;
    LinearLayout incomeSourceLayout;
    LinearLayout bankLayout;

    //        TextViews
    TextView orgTextView;
    TextView meetingTextView;
    TextView accountTextView;
    TextView agmTextView;
    TextView operationStateTextView;
    TextView auditTextView;
    TextView renumerationTextView;
    TextView insuranceTextView;
    TextView repairerTextView;
    TextView economicPostTextView;
    TextView waterSourceTextView;
    TextView incomeSourceTextView;
    TextView bankTextView;
    TextView trainingLabel;

    //        Adapters
    private RecyclerView.Adapter ac_adapter;
    private RecyclerView.Adapter au_adapter;
    private RecyclerView.Adapter bank_adapter;
    private RecyclerView.Adapter ep_adapter;
    private RecyclerView.Adapter gm_adapter;
    private RecyclerView.Adapter in_adapter;
    private RecyclerView.Adapter m_adapter;
    private RecyclerView.Adapter os_adapter;
    private RecyclerView.Adapter r_adapter;
    private RecyclerView.Adapter rd_adapter;
    private RecyclerView.Adapter st_adapter;
    private RecyclerView.Adapter ws_adapter;

    //    Layout Manager
    private RecyclerView.LayoutManager layoutManager;

    //    Spinner
    Spinner provinceSpinner;
    Spinner municipalitySpinner;
    Spinner projectSpinner;
    Spinner districtSpinner;

    //    Runnables
    Runnable pendingRefresh;
    Runnable meetingRefresh;
    Runnable generalMeetingRefresh;
    Runnable operationStateRefresh;
    Runnable auditRefresh;
    Runnable renumerationRefresh;
    Runnable insuranceRefresh;

    /**
     * Prefix of every saved proof file name.
     */
    String defaultCode = "00";
    String exportDbName = "";

    ContentValues contentValues;

    /**
     * Each runnable builds a new adapter from a fresh query instead of changing the old one, so a
     * row whose proof was just updated shows the new file name.
     */
    public void callRunnables() {
        meetingRefresh = new Runnable() {
            @Override
            public void run() {
                m_adapter = new Meeting_Adapter(context, controller.getMeeting());
                meetingList.setAdapter(m_adapter);
                m_adapter.notifyDataSetChanged();
                meetingList.refreshDrawableState();
            }
        };
        generalMeetingRefresh = new Runnable() {
            @Override
            public void run() {
                gm_adapter = new Annual_General_Adapter(context, controller.getGeneralMeeting());
                generalMeetingList.setAdapter(gm_adapter);
                gm_adapter.notifyDataSetChanged();
                generalMeetingList.refreshDrawableState();
            }
        };

        operationStateRefresh = new Runnable() {
            @Override
            public void run() {
                os_adapter = new Operation_State_Adapter(context, controller.getOperationMethod());
                operationStateList.setAdapter(os_adapter);
                os_adapter.notifyDataSetChanged();
                operationStateList.refreshDrawableState();
            }
        };
        auditRefresh = new Runnable() {
            @Override
            public void run() {
                au_adapter = new Audit_Adapter(context, controller.getAudit());
                auditList.setAdapter(au_adapter);
                au_adapter.notifyDataSetChanged();
                auditList.refreshDrawableState();
            }
        };
        renumerationRefresh = new Runnable() {
            @Override
            public void run() {
                r_adapter = new Renumeration_Adapter(context, controller.getRenumeration());
                renumerationList.setAdapter(r_adapter);
                r_adapter.notifyDataSetChanged();
                renumerationList.refreshDrawableState();
            }
        };
        insuranceRefresh = new Runnable() {
            @Override
            public void run() {
                in_adapter = new Insurance_Adapter(context, controller.getInsurance());
                insuranceList.setAdapter(in_adapter);
                in_adapter.notifyDataSetChanged();
                insuranceList.refreshDrawableState();
            }
        };
    }
    public void getAccount() {
        // Each list gets its own LinearLayoutManager because one layout manager cannot be attached
        // to two RecyclerViews. The shared field only ever holds the last one made.
        layoutManager = new LinearLayoutManager(context);
        accountList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ac_adapter = new Account_Adapter(context, controller.getAccount());
        accountList.setAdapter(ac_adapter);
    }
    public void getAudit() {
        layoutManager = new LinearLayoutManager(context);
        auditList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        au_adapter = new Audit_Adapter(context, controller.getAudit());
        auditList.setAdapter(au_adapter);
    }

    public void getBankInfo(){
        layoutManager = new LinearLayoutManager(context);
        bankList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        bank_adapter = new Bank_Adapter(context, controller.getBankInfo());
        bankList.setAdapter(bank_adapter);
    }

    public void getEconomicPost(){
        layoutManager = new LinearLayoutManager(context);
        economicPostList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ep_adapter = new Economic_Post_Adapter(context, controller.getEconomicPost());
        economicPostList.setAdapter(ep_adapter);
    }
    //     Directory Helpers
    public File getFile(String sub_folder, String name){
        return new File(getFileFolder(sub_folder), name);
    }
    public File getFileFolder(String sub_folder){
        File file;
        // From API 30 on, files go to the app-specific external folder, which getExternalFilesDir
        // creates itself and may return as null when storage is unavailable. Older versions use
        // the shared export_path, which has to be created here.
        if (Build.VERSION.SDK_INT > 29) {
            // An empty sub_folder gives the QUESTIONNAIRE root itself.
            if (sub_folder.equals("")) file = getExternalFilesDir("QUESTIONNAIRE/");
            else file = getExternalFilesDir("QUESTIONNAIRE/"+sub_folder+"/");
        }
        else {
            if (sub_folder.equals("")) file = new File(export_path);
            else file = new File(export_path+sub_folder+"/");
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }
    public void getGeneralMeetings() {
        layoutManager = new LinearLayoutManager(context);
        generalMeetingList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        gm_adapter = new Annual_General_Adapter(context, controller.getGeneralMeeting());
        generalMeetingList.setAdapter(gm_adapter);
    }

    public void getInsurance() {
        layoutManager = new LinearLayoutManager(context);
        insuranceList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        in_adapter = new Insurance_Adapter(context, controller.getInsurance());
        insuranceList.setAdapter(in_adapter);
    }

    public void getMeetings() {
        layoutManager = new LinearLayoutManager(context);
        meetingList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        m_adapter = new Meeting_Adapter(context, controller.getMeeting());
        meetingList.setAdapter((RecyclerView.Adapter<?>) m_adapter);
    }

    public void getOperationState() {
        layoutManager = new LinearLayoutManager(context);
        operationStateList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        os_adapter = new Operation_State_Adapter(context, controller.getOperationMethod());
        operationStateList.setAdapter(os_adapter);
    }

    public void getRenumeration() {
        layoutManager = new LinearLayoutManager(context);
        renumerationList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        r_adapter = new Renumeration_Adapter(context, controller.getRenumeration());
        renumerationList.setAdapter(r_adapter);
    }

    public void getRepairer(){
        layoutManager = new LinearLayoutManager(context);
        repairerList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        rd_adapter = new Repairer_Detail_Adapter(context, controller.getRepairer());
        repairerList.setAdapter(rd_adapter);
    }

    public void getStructure(){
        layoutManager = new LinearLayoutManager(context);
        structureList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ArrayList<StructureModel> structureModels = controller.getStructure();
        // older data has 15 rows; the 16th post is added and stored
        if (structureModels.size() == 15){
            // Drops only the last character of row 1's g value, so that value must end in a
            // single-digit row number. For example, "AB2" gives the prefix "AB" and the new row
            // gets "AB16".
            String repairer_pre = structureModels.get(1).g.substring(0, structureModels.get(1).g.length() - 1);
            structureModels.add(new StructureModel(16, "4", "उप-सचिव", "", "", "", repairer_pre+"16"));
            // Stored as well as added to the list, so the next load returns 16 rows and this
            // branch does not run again.
            controller.addStructure(new StructureModel(16, "4", "उप-सचिव", "", "", "", repairer_pre+"16"));
            // The new row is appended at the end, so the list is sorted again to put it in
            // StructureModel's natural order before the adapter sees it.
            Collections.sort(structureModels);
        }
        else if (structureModels.get(15).c.equals("उप-सचिव")) {
            Collections.sort(structureModels);
        }
        st_adapter = new Structure_Adapter(context, structureModels);
        structureList.setAdapter((RecyclerView.Adapter<?>) st_adapter);
    }

    public void getWaterSource() {
        layoutManager = new LinearLayoutManager(context);
        waterSourceList.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        ws_adapter = new Water_Source_Adapter(context, controller.getWaterSource());
        waterSourceList.setAdapter((RecyclerView.Adapter<?>) ws_adapter);
    }

    /**
     * Overwrites the live database file with dbName + ".db" from the export folder, copying the
     * whole file from position 0. Any exception is reported as false.
     */
    public boolean importDBFromSdCard(){
        try {
            File file = getFileFolder(this.dbName);

            File sdCard = Environment.getDataDirectory();

            File currentDB;
            if(file.canWrite())
            {
                String currentDBPath = this.dbName + ".db";
                currentDB = new File(sdCard, CURRENT_DB_PATH);
                File backupDB = new File(file, currentDBPath);

                FileInputStream fromFileStream = new FileInputStream(backupDB);
                FileChannel currentChannel = fromFileStream.getChannel();
                FileOutputStream toFileStream = new FileOutputStream(currentDB);
                FileChannel backupChannel = toFileStream.getChannel();
                backupChannel.transferFrom(
                        currentChannel,
                        0,
                        currentChannel.size()
                );
                currentChannel.close();
                backupChannel.close();
                return true;
            }
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Must run after setContentView, because every view is looked up by id, and after context is
     * set, because both database helpers are built from it.
     */
    public void init() {
        controller = new SqliteController(context);
        internalDatabase = new InternalDatabase(context);
        toolbar = findViewById(R.id.toolbar);

        testDataCheckBox = findViewById(R.id.cb_test_data);
        // Disabled so the test-data flag is shown but cannot be changed on this screen.
        testDataCheckBox.setEnabled(false);

//        EditTexts and Spinner
        committeeName =  findViewById(R.id.et_committee_name);
        formationDate = findViewById(R.id.et_formation_date);
        address = findViewById(R.id.et_address);
        phone = findViewById(R.id.et_phone);
        email = findViewById(R.id.et_email);
        municipalitySpinner = findViewById(R.id.sp_municipality);
        projectNameInput = findViewById(R.id.et_scheme_code);
        projectSpinner = (Spinner) findViewById(R.id.sp_scheme_name);
        provinceSpinner = findViewById(R.id.sp_province);
        districtSpinner = (Spinner) findViewById(R.id.sp_district);
        financialYearSpinner = findViewById(R.id.sp_financial_year);
//        Recyclerview
        structureList = (RecyclerView) findViewById(R.id.rv_structure);
        meetingList = (RecyclerView)findViewById(R.id.rv_meeting);
        generalMeetingList = (RecyclerView)findViewById(R.id.rv_annual_general_meeting);
        accountList = (RecyclerView)findViewById(R.id.rv_account);
        operationStateList = (RecyclerView)findViewById(R.id.rv_operation_method_state);
        auditList = (RecyclerView)findViewById(R.id.rv_audit);
        renumerationList = (RecyclerView)findViewById(R.id.rv_repairer_remuneration);
        insuranceList = (RecyclerView)findViewById(R.id.rv_insurance);
        repairerList = (RecyclerView)findViewById(R.id.rv_repairer_detail);
        economicPostList = (RecyclerView)findViewById(R.id.rv_economic_post);
        waterSourceList = (RecyclerView)findViewById(R.id.rv_water_source);
        bankList = (RecyclerView)findViewById(R.id.rv_bank);
//        LinearLayout
        orgLayout = (LinearLayout)findViewById(R.id.ll_org);
        meetingLayout = (LinearLayout)findViewById(R.id.ll_meeting);
        generalMeetingLayout = (LinearLayout)findViewById(R.id.ll_general_meeting);
        accountLayout = (LinearLayout)findViewById(R.id.ll_account);
        operationMethodLayout = (LinearLayout)findViewById(R.id.ll_operation_method);
        auditLayout = (LinearLayout)findViewById(R.id.ll_audit);
        renumerationLayout = (LinearLayout)findViewById(R.id.ll_renumeration);
        insuranceLayout = (LinearLayout)findViewById(R.id.ll_insurance);
        repairerLayout = findViewById(R.id.ll_repairer);
        economicPostLayout = findViewById(R.id.ll_economic_post);
        waterSourceLayout = (LinearLayout)findViewById(R.id.ll_water_source);
        incomeSourceLayout = (LinearLayout)findViewById(R.id.ll_income_source);
        bankLayout = (LinearLayout)findViewById(R.id.ll_bank);
//        TextViews
        orgTextView = findViewById(R.id.tv_org);
        meetingTextView = findViewById(R.id.tv_meet);
        agmTextView = findViewById(R.id.tv_agm);
        accountTextView = findViewById(R.id.tv_acc);
        operationStateTextView = findViewById(R.id.tv_oms);
        auditTextView = findViewById(R.id.tv_audit);
        renumerationTextView = findViewById(R.id.tv_renum);
        insuranceTextView = findViewById(R.id.tv_ins);
        repairerTextView = findViewById(R.id.tv_repairer);
        economicPostTextView = findViewById(R.id.tv_ep);
        waterSourceTextView = (TextView)findViewById(R.id.tv_ws);
        incomeSourceTextView = findViewById(R.id.tv_income_source);
        bankTextView = findViewById(R.id.tv_bank);
//        INCOME SOURCE RadioGroup
        incomeSourceGroup = (RadioGroup) findViewById(R.id.rg_income_source);
        incomeSourceOption1 = findViewById(R.id.rb_1);
        incomeSourceOption2 = findViewById(R.id.rb_2);
        incomeSourceOption3 = findViewById(R.id.rb_3);
        incomeSourceOption4 = findViewById(R.id.rb_4);

        saveButton = findViewById(R.id.btn_save);
        Button editButton = findViewById(R.id.btn_edit);

        trainingLabel = findViewById(R.id.tvTrainingMode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // pageNumber is used as the request code of the photo capture, so only that result is
            // handled.
            if (requestCode == pageNumber) {
                try {
                    // The camera wrote the full-size photo to contentUri, which is static so it is
                    // still set when this result is delivered.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), contentUri);

                    bitmap = scalePhoto(bitmap);

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // Quality is on a 0–100 scale; 75 keeps the file small at some loss of detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);  // 75 is compression

                    File f = new File(imageFile, defaultCode+"_" + photoSuffix + ".jpg");
                    f.createNewFile();
//                    write the bytes in file
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bos.toByteArray());
                    fo.close();
                    // contentValues must already hold the row's key when the camera is launched.
                    // Only the proof column is set here, for example "00_5.jpg" when photoSuffix
                    // is "5".
                    contentValues.put("proof", defaultCode + "_" + photoSuffix+".jpg");

                    // saving into database
                    long i = 0;
                    // actionCode picks both the table whose proof column is updated and the list
                    // to redraw. Any value outside 1–6 leaves i at 0, so the save is reported as
                    // failed and the new file is removed.
                    switch(this.actionCode) {
                        case 1:
                            i = controller.updateImage(contentValues, "meeting");
                            pendingRefresh = meetingRefresh;
                            break;
                        case 2:
                            i = controller.updateImage(contentValues, "annual_general_meeting");
                            pendingRefresh = generalMeetingRefresh;
                            break;
                        case 3:
                            i = controller.updateImage(contentValues, "operation_method_state");
                            pendingRefresh = operationStateRefresh;
                            break;
                        case 4:
                            i = controller.updateImage(contentValues, "audit");
                            pendingRefresh = auditRefresh;
                            break;
                       case 5:
                            i = controller.updateImage(contentValues, "repairer_renumeration");
                            pendingRefresh = renumerationRefresh;
                            break;
                        case 6:
                            i = controller.updateImage(contentValues, "insurance");
                            pendingRefresh = insuranceRefresh;
                            break;
                    }
                    if (i > 0){
                        Toast.makeText(context, "Image saved", Toast.LENGTH_SHORT).show();
                        // pendingRefresh is only set after callRunnables() has run, so that must
                        // happen before any photo result arrives. This is already on the UI
                        // thread, so the refresh runs at once.
                        runOnUiThread(pendingRefresh);
                        // Only after the row points at the new file is the previous proof image
                        // removed, so the row never names a missing file.
                        File toBeDeleted = new File(imageFile, proofName);
                        if (toBeDeleted.exists()) toBeDeleted.delete();
                        // The database is exported again so the copy in storage includes the new
                        // proof name.
                        this.exportDB(this.exportDbName);
                    }
                    else {
                        Toast.makeText(context, "Image not saved successfully", Toast.LENGTH_SHORT).show();
                        // When no row was updated, the image just written is removed so no
                        // unreferenced file is left in the folder.
                        File toBeDeleted = new File(imageFile, defaultCode+"_" + photoSuffix + ".jpg");
                        if (toBeDeleted.exists()) {
                            toBeDeleted.delete();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only warns. A second press within one second sends the task to the back
        // instead of finishing the activity.
        if (counter == 0) {
            Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show();
            counter = 1;
        }
        else {
            moveTaskToBack(true);
            counter = 0;
        }
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                counter = 0;
            }
        };
        // Clears the pending first press after one second, so a later single press warns again.
        handler.postDelayed(r, 1000);
    }

}
