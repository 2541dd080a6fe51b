package np.com.softwel.projectquestionnaire;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MainActivity extends AppCompatActivity {
    /**
     * The absolute path to the live database file that importDBFromSdCard overwrites.
     */
    private static final String CURRENT_DB_PATH = Environment.getDataDirectory() + "/np.com.softwel.projectquestionnaire/databases/questionnaire_db.db";

    int currentIndex = 0;
    LinearLayout auditLayout;

    LinearLayout bankLayout;
    CheckBox testDataCheckBox;
    EditText committeeNameField;
    EditText formationDateField;
    EditText addressField;
    EditText contactField;
    EditText emailField;
    Spinner municipalitySpinner;
    EditText schemeCodeField;
    Spinner institutionSpinner;
    Spinner provinceSpinner;
    Spinner districtSpinner;

    Spinner dbNameSpinner;
    String dbFolderName;
    String dbName = "";
    String formName = "";
    RecyclerView structureList;
    Button saveButton;
    int actionType;
    File fileFolder;

    RecyclerView meetingList;

    RecyclerView accountList;

    RecyclerView renumerationList;

    LinearLayout insuranceLayout;

    Runnable registrationCallback;
    Runnable auditRefresh;
    Runnable omsRefresh;
    Runnable pendingTask;
    // Refresh task run on the UI thread after a proof image was stored
    Runnable currentRefresh;
    RecyclerView insuranceList;

    RecyclerView repairerList;

    LinearLayout economicPostLayout;
    RecyclerView economicPostList;

    RecyclerView bankList;
    LinearLayout repairerLayout;
    RepairerDetailModel[] repairerDetailModels;
    ContentValues contentValues;
    Context context;
    int cameraRequestCode = 1;
    static Uri imageUri;
    String photoName;
    LinearLayout economicPostSection;
    String proofFileName = "";
    FloatingActionButton syncDataFab;
    FloatingActionButton syncProjectFab;
    LinearLayout orgLayout;
    LinearLayout annualGeneralSectionBody;
    RecyclerView auditList;
    TextView orgLabel;
    TextView annualGeneralHeader;
    TextView agmText;
    LinearLayout bankSection;
    TextView insuranceHeader;
    TextView auditHeader;
    TextView operationStateLabel;
    TextView renumerationLabel;
    LinearLayout accountLayout;
    TextView accountHeader;
    RecyclerView agmList;
    LinearLayout renumerationLayout;
    LinearLayout incomeSourceLayout;
    TextView incomeSourceText;
    TextView bankText;
    RadioGroup incomeSourceGroup;
    InternalDatabase internalDatabase;

    Toolbar toolbar;

    TextView economicPostHeader;
    TextView economicPostText;
    TextView extraHeader;
    RecyclerView waterSourceList;
    Runnable meetingRefresh;
    Runnable agmRefresh;

    SqliteController controller;
    private RecyclerView.LayoutManager layoutManager;

    TextView statusText;
    StructureModel[] structureModels;

    LinearLayout extraSection;

    private RecyclerView.Adapter st_adapter;
    MeetingModel[] meetingModels;

    private RecyclerView.Adapter m_adapter;
    RenumerationModel[] renumerationModels;

    private RecyclerView.Adapter r_adapter;

    private RecyclerView.Adapter rd_adapter;

    OperationStateModel[] operationStateModels;
    RecyclerView operationStateList;
    private RecyclerView.Adapter os_adapter;

    /**
     * Default user id, used in row ids and proof file names until it is set.
     */
    String userId = "00";
    WaterSourceModel[] waterSourceModels;
    private RecyclerView.Adapter ws_adapter;

public void getMeetings() {
    // A new layout manager is needed for each list, as RecyclerView rejects a layout manager
    // already attached to another list.
    layoutManager = new LinearLayoutManager(context);
    meetingList.setLayoutManager(layoutManager);

    // Each row id is "m_", the user id, one timestamp shared by the batch and the row number, e.g.
    // "m_00_<timestamp>_3", so rows from different calls stay distinct.
    String illustrationId = "m_" + userId + "_" + createTimeStamp() + "_";
    meetingModels = new MeetingModel[] {
            new MeetingModel("1", "", "", "", "", illustrationId + "1"),
            new MeetingModel("2", "", "", "", "", illustrationId + "2"),
            new MeetingModel("3", "", "", "", "", illustrationId + "3"),
            new MeetingModel("4", "", "", "", "", illustrationId + "4"),
            new MeetingModel("5", "", "", "", "", illustrationId + "5"),
            new MeetingModel("6", "", "", "", "", illustrationId + "6")
    };
    // Every call inserts the six rows again; nothing here checks for rows already stored.
    for (int i = 0; i < meetingModels.length; i++) {
        controller.addMeetings(meetingModels[i]);
    }
    // The adapter is fed from the database, not from meetingModels, so it shows every stored
    // meeting row.
    m_adapter = new Meeting_Adapter(context, controller.getMeeting());
    meetingList.setAdapter((Meeting_Adapter) m_adapter);
}



    public void getOperationState() {
        layoutManager = new LinearLayoutManager(context);
        operationStateList.setLayoutManager(layoutManager);

        // A single row with no generated id, unlike the sections that carry one.
        operationStateModels = new OperationStateModel[]{
                new OperationStateModel("1", "", "", ""),
        };
        for (int i = 0; i < operationStateModels.length; i++) {
            controller.addOperationMethod(operationStateModels[i]);
        }
        os_adapter = new Operation_State_Adapter(context, controller.getOperationMethod());
        operationStateList.setAdapter((Operation_State_Adapter) os_adapter);
    }

    public void getRenumeration() {
        layoutManager = new LinearLayoutManager(context);
        renumerationList.setLayoutManager(layoutManager);

        // A single row with no generated id, like the operation state section.
        renumerationModels = new RenumerationModel[]{
                new RenumerationModel("1", "", "", ""),
        };
        for (int i = 0; i < renumerationModels.length; i++) {
            controller.addRenumeration(renumerationModels[i]);
        }
        r_adapter = new Renumeration_Adapter(context, controller.getRenumeration());
        renumerationList.setAdapter((Renumeration_Adapter) r_adapter);
    }



    public void getRepairer() {
        layoutManager = new LinearLayoutManager(context);
        repairerList.setLayoutManager(layoutManager);

        // Same id scheme as meetings with the "r_" prefix, for 15 rows numbered 1 to 15.
        String repairerId = "r_" + userId + "_" + createTimeStamp() + "_";
        repairerDetailModels = new RepairerDetailModel[] {
                new RepairerDetailModel("1", "", "", "", "", "", repairerId + "1"),
                new RepairerDetailModel("2", "", "", "", "", "", repairerId + "2"),
                new RepairerDetailModel("3", "", "", "", "", "", repairerId + "3"),
                new RepairerDetailModel("4", "", "", "", "", "", repairerId + "4"),
                new RepairerDetailModel("5", "", "", "", "", "", repairerId + "5"),
                new RepairerDetailModel("6", "", "", "", "", "", repairerId + "6"),
                new RepairerDetailModel("7", "", "", "", "", "", repairerId + "7"),
                new RepairerDetailModel("8", "", "", "", "", "", repairerId + "8"),
                new RepairerDetailModel("9", "", "", "", "", "", repairerId + "9"),
                new RepairerDetailModel("10", "", "", "", "", "", repairerId + "10"),
                new RepairerDetailModel("11", "", "", "", "", "", repairerId + "11"),
                new RepairerDetailModel("12", "", "", "", "", "", repairerId + "12"),
                new RepairerDetailModel("13", "", "", "", "", "", repairerId + "13"),
                new RepairerDetailModel("14", "", "", "", "", "", repairerId + "14"),
                new RepairerDetailModel("15", "", "", "", "", "", repairerId + "15"),
        };
        for (int i = 0; i < repairerDetailModels.length; i++) {
            controller.addRepairer(repairerDetailModels[i]);
        }
        rd_adapter = new Repairer_Detail_Adapter(context, controller.getRepairer());
        repairerList.setAdapter((Repairer_Detail_Adapter) rd_adapter);

    }

    public void getStructure() {
        layoutManager = new LinearLayoutManager(context);
        structureList.setLayoutManager(layoutManager);

        // Same id scheme with the "s_" prefix; the first five rows carry distinct role labels and
        // rows 6 to 16 share one label.
        String structureId = "s_" + userId + "_" + createTimeStamp() + "_";
        structureModels = new StructureModel[] {
                new StructureModel("1", "अध्यक्ष",  "", "", "", structureId + "1"),
                new StructureModel("2", "उपाध्यक्ष", "", "", "", structureId + "2"),
                new StructureModel("3",  "सचिव", "", "", "", structureId + "3"),
                new StructureModel("4", "उप-सचिव", "", "", "", structureId + "4"),
                new StructureModel("5",  "कोषाध्यक्ष ", "", "", "", structureId + "5"),
                new StructureModel("6", "सदस्य",  "", "", "", structureId + "6"),
                new StructureModel("7", "सदस्य", "", "", "", structureId + "7"),
                new StructureModel("8",  "सदस्य", "", "", "", structureId + "8"),
                new StructureModel("9", "सदस्य", "", "", "", structureId + "9"),
                new StructureModel("10",  "सदस्य", "", "", "", structureId + "10"),
                new StructureModel("11", "सदस्य",  "", "", "", structureId + "11"),
                new StructureModel("12", "सदस्य", "", "", "", structureId + "12"),
                new StructureModel("13", "सदस्य", "", "", "", structureId + "13"),
                new StructureModel("14", "सदस्य", "", "", "", structureId + "14"),
                new StructureModel("15", "सदस्य", "", "", "", structureId + "15"),
                new StructureModel("16", "सदस्य", "", "", "", structureId + "16"),

        };
        for (int i = 0; i < structureModels.length; i++) {
            controller.addStructure(structureModels[i]);
        }
        st_adapter = new Structure_Adapter(context, controller.getStructure());
        structureList.setAdapter((Structure_Adapter) st_adapter);
    }

    public void getWaterSource() {
        layoutManager = new LinearLayoutManager(context);
        waterSourceList.setLayoutManager(layoutManager);

        // Same id scheme with the "w_" prefix, for five rows.
        String waterId = "w_" + userId + "_" + createTimeStamp() + "_";
        waterSourceModels = new WaterSourceModel[] {
                new WaterSourceModel("1", "", "", "", waterId + "1"),
                new WaterSourceModel("2", "", "", "", waterId + "2"),
                new WaterSourceModel("3", "", "", "", waterId + "3"),
                new WaterSourceModel("4", "", "", "", waterId + "4"),
                new WaterSourceModel("5", "", "", "", waterId + "5"),
        };
        for (int i = 0; i < waterSourceModels.length; i++) {
            controller.addWaterSource(waterSourceModels[i]);
        }
        ws_adapter = new Water_Source_Adapter(context, controller.getWaterSource());
        waterSourceList.setAdapter((Water_Source_Adapter) ws_adapter);

    }

    public boolean importDBFromSdCard() {
        try {
            File sd = getFileFolder(dbFolderName);
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                // The backup file is named after the folder, e.g. folder "fy" gives "fy.db" inside
                // it.
                String currentDBPath = dbFolderName+".db";
                File currentDB = new File(data, CURRENT_DB_PATH);
                File backupDB = new File(sd+"/", currentDBPath);

                FileChannel src = new FileInputStream(backupDB).getChannel();
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                // The whole backup is copied over the live database file, starting at position 0
                // with the backup's full size.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
            // Returns true also when the folder is not writable and nothing was copied; only an
            // exception gives false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void init() {
        // Both helpers are built from context, so it must be assigned before init runs.
        controller = new SqliteController(context);
        internalDatabase = new InternalDatabase(context);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the action bar before getSupportActionBar can return it for
        // the logo.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setLogo(R.mipmap.ic_app_logo);
        }

        syncDataFab = findViewById(R.id.fab_sync_data);
        syncProjectFab = findViewById(R.id.fab_sync_project);
        testDataCheckBox = findViewById(R.id.cb_test_data);
        committeeNameField = findViewById(R.id.et_committee_name);
        formationDateField = findViewById(R.id.et_formation_date);
        addressField = findViewById(R.id.et_address);
        contactField = findViewById(R.id.et_phone);
        emailField = findViewById(R.id.et_email);
        municipalitySpinner = findViewById(R.id.sp_municipality);
        schemeCodeField = findViewById(R.id.et_scheme_code);
        institutionSpinner = findViewById(R.id.sp_scheme_name);
        provinceSpinner = findViewById(R.id.sp_province);
        districtSpinner = findViewById(R.id.sp_district);
        dbNameSpinner = findViewById(R.id.sp_financial_year);
        structureList = findViewById(R.id.rv_structure);
        meetingList = findViewById(R.id.rv_meeting);
        agmList = findViewById(R.id.rv_annual_general_meeting);

        accountList = findViewById(R.id.rv_account);

        operationStateList = findViewById(R.id.rv_operation_method_state);
        auditList = findViewById(R.id.rv_audit);

        renumerationList = findViewById(R.id.rv_repairer_remuneration);
        insuranceList = findViewById(R.id.rv_insurance);

        repairerList = findViewById(R.id.rv_repairer_detail);
        economicPostList = findViewById(R.id.rv_economic_post);

        waterSourceList = findViewById(R.id.rv_water_source);
        bankList = findViewById(R.id.rv_bank);
        orgLayout = findViewById(R.id.ll_org);
        annualGeneralSectionBody = findViewById(R.id.ll_meeting);
        bankSection = findViewById(R.id.ll_general_meeting);
        accountLayout = findViewById(R.id.ll_account);
        economicPostSection  = findViewById(R.id.ll_operation_method);
        auditLayout = findViewById(R.id.ll_audit);
        renumerationLayout = findViewById(R.id.ll_renumeration);
        insuranceLayout = findViewById(R.id.ll_insurance);
        repairerLayout = findViewById(R.id.ll_repairer);
        economicPostLayout = findViewById(R.id.ll_economic_post);
        extraSection = findViewById(R.id.ll_water_source);
        incomeSourceLayout = findViewById(R.id.ll_income_source);
        bankLayout = findViewById(R.id.ll_bank);
        orgLabel = findViewById(R.id.tv_org);
        annualGeneralHeader = findViewById(R.id.tv_meet);
        agmText = findViewById(R.id.tv_agm);
        accountHeader = findViewById(R.id.tv_acc);
        operationStateLabel = findViewById(R.id.tv_oms);
        auditHeader = findViewById(R.id.tv_audit);
        renumerationLabel = findViewById(R.id.tv_renum);
        insuranceHeader = findViewById(R.id.tv_ins);
        economicPostHeader = findViewById(R.id.tv_repairer);
        economicPostText = findViewById(R.id.tv_ep);
        extraHeader = findViewById(R.id.tv_ws);
        incomeSourceText = findViewById(R.id.tv_income_source);
        bankText = findViewById(R.id.tv_bank);
        incomeSourceGroup = findViewById(R.id.rg_income_source);
        saveButton = findViewById(R.id.btn_save);
        Button editButton = findViewById(R.id.btn_edit);
        statusText = findViewById(R.id.tvTrainingMode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture for this request code is stored; a cancelled capture or any
        // other request only shows a message.
        if(resultCode == RESULT_OK && requestCode == cameraRequestCode){
            try {
                formName = dbName;
                // imageUri is static, so one value is shared by all instances of this activity and
                // can still be read here if the activity was recreated while the camera app was
                // open.
                Bitmap bmp = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), imageUri);
                Bitmap photo = scalePhoto(bmp);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG at quality 75 trades some detail for smaller files; compress writes into
                // memory first so nothing touches disk if it throws.
                photo.compress(Bitmap.CompressFormat.JPEG, 75, bytes);
                File file = new File(fileFolder, userId + "_" + photoName + ".jpg");

                file.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.close();

                long val=0;
                // The stored name must match the file written above, as the failure branch
                // rebuilds the same name to delete it; with the default userId "00" and photoName
                // "p1" this is "00_p1.jpg".
                contentValues.put("proof",userId + "_" + photoName + ".jpg");
                // actionType chooses both the table whose proof column is updated and the refresh
                // task run afterwards; any value other than 1 to 6 leaves val at 0, so the photo
                // is treated as not saved and its file is removed.
                switch (actionType) {
                    case 1:
                        val = controller.updateImage(contentValues, "meeting");
                        currentRefresh = meetingRefresh;
                        break;
                    case 2:
                        val = controller.updateImage(contentValues, "annual_general_meeting");
                        currentRefresh = agmRefresh;
                        break;
                    case 3:
                        val = controller.updateImage(contentValues, "operation_method_state");
                        currentRefresh = omsRefresh;
                        break;
                    case 4:
                        val=controller.updateImage(contentValues,"audit");
                        currentRefresh = auditRefresh;
                        break;
                    case 5:
                        val=controller.updateImage(contentValues,"repairer_renumeration");
                        currentRefresh = registrationCallback;
                        break;
                    case 6:
                        val=controller.updateImage(contentValues,"insurance");
                        currentRefresh = pendingTask;
                        break;
                    default:
                }
                // A result of zero or less means the row was not updated, so the just-written JPEG
                // is deleted to keep the folder in step with the database.
                if (val<=0){
                    Toast.makeText(context , "Image not saved successfully",Toast.LENGTH_SHORT).show();
                    File f= new File(fileFolder, userId + "_" + photoName + ".jpg");
                    if(f.exists()){
                        f.delete();
                    }
                }else {
                    Toast.makeText(context,"Image saved",Toast.LENGTH_SHORT).show();
                    // currentRefresh is only run on success and is the task picked in the switch
                    // above, so each section sees its new proof right away.
                    runOnUiThread(currentRefresh);
                    // On success the file named by proofFileName is deleted, so that name must
                    // point at the earlier proof for this row and never at the file just written.
                    File fdelete = new File(fileFolder, proofFileName);
                    if(fdelete.exists()){
                        fdelete.delete();
                    }

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(context,"Image discarded.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // currentIndex is 0 when no recent back press is pending and 1 after the first press.
        if (currentIndex == 0) {
            Toast.makeText(this, "Press Again To Exit", Toast.LENGTH_SHORT).show();
            currentIndex = 1;
        } else {
            // moveTaskToBack sends the task to the background rather than finishing the activity.
            moveTaskToBack(true);
            currentIndex = 0;
        }

        // Each press posts its own reset, so a second press only leaves the app if it comes within
        // one second of the first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentIndex = 0;
            }
        }, 1000);
    }
}
