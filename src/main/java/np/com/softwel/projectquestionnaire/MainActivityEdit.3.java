package np.com.softwel.projectquestionnaire;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivityEdit extends AppCompatActivity {

    static Uri contentUri;
    SharedPreferences preferences;
    SqliteController controller;
    InternalDatabase internalDatabase;
    int pageNumber = 1;
    int counter = 0;
    int connectAction = 0;
    boolean statusFlag;
    Runnable pendingRunnable;
    Context context;
    Toolbar toolbar;
    private EditText username, password;
    String photoSuffix;
    File imageFile;
    String folderName;
    String defaultCode ="00";
    private boolean isTraining=false;
    String appVersion="",imagename="",savedPassword="";
    String dbName = "", generalCode = "", projectName = "", districtName = "", provinceName = "", formId = "", provinceCode = "", districtCode = "", municipalityName = "", municipalityCode = "", schemeCode = "";
    List<String> valueList = new ArrayList<>();
    public String[] financial_yr = new String[7];

    EditText committeeName, formationDate, address, phoneInput, email, projectNameInput;
    RadioGroup incomeSourceGroup;
    RadioButton radioButton, radioOptionB, radioOptionC, radioOptionD, radioOptionE;
    CheckBox testDataCheckBox;
    Spinner financialYearSpinner, provinceSpinner, districtSpinner, projectSpinner, municipalitySpinner;
    TextView trainingLabel;
    Button saveButton;

    RecyclerView structureList, meetingList, generalMeetingList, accountList, operationStateList, auditList, renumerationList,
            insuranceList, repairerList, economicPostList, waterSourceList, bankList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_edit);
        context = this;

        init();
        appVersion = "4.0.7";
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setLogo(R.mipmap.ic_app_logo);
        }
        toolbar.setSubtitle("NWASH V-" + appVersion);
        dbName = getIntent().getStringExtra("dbname");
        // dbName must contain at least one "_", since index 1 is read before the length check. For
        // example, "abc_K1" gives "abc", and "abcdefghij_K1_x_y" (four parts, first one ten
        // characters) gives "K1".
        String[] splitdbField = dbName.split("_");
        generalCode = splitdbField[1];
        // The second part is used only for four-part names whose first part is longer than nine characters
        if (splitdbField.length != 4 || splitdbField[0].length() <= 9) {
            generalCode = splitdbField[0];
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultCode = preferences.getString("user_id", "00");
        imagename = preferences.getString("username", "");
        savedPassword = preferences.getString("password", "");

        isTraining=preferences.getBoolean("isTraining",false);

        if(isTraining){
            trainingLabel.setVisibility(View.VISIBLE);
        }else{
            trainingLabel.setVisibility(View.GONE);
        }

        loadProvince();
        provinceSpinner.setEnabled(false);
        districtSpinner.setEnabled(false);
        municipalitySpinner.setEnabled(false);
        projectSpinner.setEnabled(false);
        projectNameInput.setEnabled(false);

        financialYearSpinner.setEnabled(false);

        // onCreate already runs on the UI thread, so runOnUiThread executes this block at once.
        // The form is filled before showHideLists and the listeners below are set up.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With several rows, each one overwrites the fields, so the last row wins. With no
                // rows, formId, schemeCode and the location names keep their empty defaults.
                ArrayList<GeneralModel> arrayList = controller.getGeneralDetail(generalCode);
                for (int i = 0; i < arrayList.size(); i++) {
                    formId = arrayList.get(i).getForm_id();
                    schemeCode = arrayList.get(i).getScheme_code();

                    // Only "1" checks the box; any other value leaves it in its layout state.
                    if(arrayList.get(i).getTest_data().equals("1"))
                        testDataCheckBox.setChecked(true);

                    //------ Spinner Data Show

                    ProjectModel projectModel = null;
                    // municipalityCode is set whenever the scheme code resolves to a project, even
                    // if the municipality lookup below finds nothing. The menu's edit action
                    // depends on it being non-empty.
                    projectModel = internalDatabase.getProjectNameFromProjectCode(schemeCode);
                    if (projectModel != null) {
                        projectName = projectModel.getPro_name();
                        municipalityCode = projectModel.getMun_code();
                        MunicipalityModel municipalityModel = null;
                        municipalityModel = internalDatabase.getFromMunCode(municipalityCode);
                        if (municipalityModel != null) {
                            municipalityName = municipalityModel.getMun_name();
                            provinceCode = municipalityModel.getProvince_code();
                            districtCode = municipalityModel.getDistrict_code();
                            DistrictsModel districtsModel = null;
                            districtsModel = internalDatabase.getDistrictNameFromDcode(districtCode);
                            if (districtsModel != null) {
                                districtName = districtsModel.getDistrict_name();
                            }
                            ProvinceModel provinceModel = null;
                            provinceModel = internalDatabase.getProvinceNameFromPcode(provinceCode);
                            if (provinceModel != null) {
                                provinceName = provinceModel.getProvince_name();
                            }
                        }
                    }

                    // Each list is loaded only after the spinner above it has its selection set;
                    // keep this order. A name with no match leaves that spinner on its default
                    // item.
                    for (int j = 0; j < provinceSpinner.getCount(); j++) {
                        if (provinceSpinner.getItemAtPosition(j).equals(provinceName)) {
                            provinceSpinner.setSelection(j);
                        }
                    }

                    loadDistrict();
                    for (int k = 0; k < districtSpinner.getCount(); k++) {
                        if (districtSpinner.getItemAtPosition(k).equals(districtName)) {
                            districtSpinner.setSelection(k);
                        }
                    }

                    loadMunicipality();
                    for (int l = 0; l < municipalitySpinner.getCount(); l++) {
                        if (municipalitySpinner.getItemAtPosition(l).equals(municipalityName)) {
                            municipalitySpinner.setSelection(l);
                        }
                    }

                    loadProjects();
                    for (int m = 0; m < projectSpinner.getCount(); m++) {
                        if (projectSpinner.getItemAtPosition(m).equals(projectName)) {
                            projectSpinner.setSelection(m);
                        }
                    }

                    // Only slot 0 is filled, so the stored fiscal year is the first item shown.
                    // savebtn reads it back from the spinner.
                    financial_yr[0] = arrayList.get(i).getFiscal_year();
                    ArrayAdapter<CharSequence> financialYearDataAdapter = new ArrayAdapter(MainActivityEdit.this,
                            android.R.layout.simple_spinner_item, financial_yr);
                    financialYearDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    financialYearSpinner.setAdapter(financialYearDataAdapter);

                    //----- All Data Showing
                    projectNameInput.setText(schemeCode);
                    committeeName.setText(arrayList.get(i).getCommittee_name());
                    formationDate.setText(arrayList.get(i).getFormation_date());
                    address.setText(arrayList.get(i).getAddress());
                    phoneInput.setText(arrayList.get(i).getPhone());
                    email.setText(arrayList.get(i).getEmail());


                    getStructure();
                    getMeetings();
                    getGeneralMeetings();
                    getAccount();
                    getOperationState();
                    getAudit();
                    getRenumeration();
                    getInsurance();
                    getRepairer();
                    getEconomicPost();
                    getWaterSource();
                    getBankInfo();


                    // Matching is on the trimmed button label. A blank or unmatched value leaves
                    // no option checked, which savebtn then saves as "".
                    String waterUsage = arrayList.get(i).getWater_usage().trim();
                    if (!waterUsage.equals("")) {
                        if (radioOptionB.getText().toString().trim().equals(waterUsage)) {
                            radioOptionB.setChecked(true);
                        } else if (radioOptionC.getText().toString().trim().equals(waterUsage)) {
                            radioOptionC.setChecked(true);
                        } else if (radioOptionD.getText().toString().trim().equals(waterUsage)) {
                            radioOptionD.setChecked(true);
                        } else if (radioOptionE.getText().toString().trim().equals(waterUsage)) {
                            radioOptionE.setChecked(true);
                        }

                    }

                }
            }
        });


//-_--------------SHOWING AND HIDING VISIBILITY=======================


        showHideLists();

        callRunnables();


        //====SAVE BUTTON CLICK LISTENER==========================

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Email is the only field required before saving.
                if (email.getText().toString().trim().equals("")) {
                    email.setError("इमेल खाली छ");
                    Toast.makeText(context, "इमेल खाली छ", Toast.LENGTH_SHORT).show();
                } else {
                    savebtn();
                }
            }
        });


        //***********CHECKING FOR BLANK TEXTS***************************

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MainActivity.hasText(email, "इमेल  खाली छ");

            }
        });

    }

    //===================TOOLBAR MENU ==============================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to load New Form?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getBaseContext(), "Loading Please Wait...", Toast.LENGTH_LONG).show();
                        final Intent intd = new Intent(MainActivityEdit.this, MainActivity.class);
                        startActivity(intd);
                        finish();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return true;
            case R.id.action_edit:
                // Editing is blocked until the scheme code has resolved to a municipality code.
                if (municipalityCode.equals("")) {
                    Alert("\u0915\u0943\u092a\u092f\u093e \u092a\u0939\u093f\u0932\u0947 \u092a\u094d\u0930\u0926\u0947\u0936, \u091c\u093f\u0932\u094d\u0932\u093e \u0930 \u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e/\u0917\u093e\u090a\u0901\u092a\u0932\u093f\u0915\u093e \u0924\u093e\u0928\u094d\u0928\u0941\u0939\u094b\u0938\u094d |");
                } else {
                    tabForEdit();
                }
                return true;

            case R.id.action_upload:
                // Upload is gated on the username read from preferences when the screen was
                // created.
                if (imagename.equals("")) {
                    Alert("Please Login to Upload.");
                } else {
                    tabForSync();
                }
                return true;

            case R.id.action_login:
                final View view1 = LayoutInflater.from(context).inflate(R.layout.custom_login_layout, null);
                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                alertDialogBuilder.setView(view1);

                AppCompatCheckBox checkBox=view1.findViewById(R.id.cbTraining);

                username = view1.findViewById(R.id.username);
                password = view1.findViewById(R.id.password);

                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String uname=preferences.getString("username","");
                String passw=preferences.getString("password","");
                // The box is checked from preferences before its listener is attached, so this
                // does not trigger the toggle below.
                if(preferences.getBoolean("isTraining",false)){
                    checkBox.setChecked(true);
                }

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The flag is flipped rather than set from b. It stays in step with the
                        // box only because both start from the same stored value.
                        isTraining=!isTraining;
                        // The prompt appears only when a username is already filled in; its
                        // listener clears both credential fields.
                        if(!username.getText().toString().trim().equals("")){
                            trainingAlertMessage(context, "कृपया Taining Mode भित्र वा बाहिर प्रवेश गर्न पुन: लगइन गर्नुहोस्। लगइन गर्न के तपाई अवस्थित प्रमाणहरू प्रयोग गर्न चाहनुहुन्छ?" +
                                    "\n\n(Please login again to enter in or out of the Training mode. To login do you want to use the existing credentials?)", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    username.setText("");
                                    password.setText("");
                                }
                            });
                        }

                    }
                });

                username.setText(uname);
                password.setText(passw);

                alertDialogBuilder.setTitle(R.string.string_action_login);
                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both fields must be non-blank after trimming. connectAction is
                                // set before the connectivity task is started.
                                if((!username.getText().toString().trim().equals(""))&&(!password.getText().toString().trim().equals(""))){
                                    connectAction=3;
                                    new CheckConnectivity().execute(new String[0]);
                                }else{
                                    Toast.makeText(MainActivityEdit.this, "Username or Password is Empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                // create alert dialog
                androidx.appcompat.app.AlertDialog ad = alertDialogBuilder.create();
                // show it
                ad.show();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    public void open() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named "<user_id>_<yyyyMMdd>_<HHmmss>.jpg". Two captures in the same second
        // share a name, and defaultCode falls back to "00" when no user_id is stored.
        photoSuffix = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        imageFile = getFileFolder(dbName);
        imageFile.mkdirs();
        File photoFile = new File(imageFile, defaultCode + "_" + photoSuffix + ".jpg");

        if (Build.VERSION.SDK_INT <= 23) {
            contentUri = Uri.fromFile(photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        } else {
            // The authority must match a FileProvider declared as "<package name>.provider".
            contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        // The request code is the current pageNumber.
        startActivityForResult(intent, pageNumber);
    }

    // Prefixes the folder and its database file with "_" unless already prefixed
    public void renameFolder() {
        // folderName must be non-empty, or substring throws. An already-prefixed name is left
        // alone, so repeated calls do nothing.
        if (!folderName.substring(0, 1).equals("_")) {
            File oldFolder = getFileFolder(folderName);
            File newFolder = getFileFolder("_" + folderName);
            // The database file is renamed only if the folder rename succeeded. By then it sits
            // inside the renamed folder, so "abc" ends up as "_abc/_abc.db".
            if (oldFolder.exists() && oldFolder.renameTo(newFolder)) {
                File oldDbFile = getFile("_" + folderName + "/", folderName + ".db");
                File newDbFile = getFile("_" + folderName + "/", "_" + folderName + ".db");
                if (oldDbFile.exists()) {
                    oldDbFile.renameTo(newDbFile);
                }
            }
        }
    }


    public void savebtn() {

        // Each list's adapter must be exactly the cast type, or this throws ClassCastException.
        // All child tables are written before the general row and whatever its result.
        StructureModel[] structureModel = ((Structure_Adapter) structureList.getAdapter()).getItems();
        controller.structure_update(structureModel);
        GeneralMeetingModel[] generalMeetingModels = ((Annual_General_Adapter) generalMeetingList.getAdapter()).getItems();
        controller.agm_update(generalMeetingModels);
        AccountModel[] accountModels = ((Account_Adapter) accountList.getAdapter()).getItems();
        controller.account_update(accountModels);
        MeetingModel[] meetingModel = ((Meeting_Adapter) meetingList.getAdapter()).getItems();
        controller.meeting_update(meetingModel);
        OperationStateModel[] operationStateModels = ((Operation_State_Adapter) operationStateList.getAdapter()).getItems();
        controller.oms_update(operationStateModels);
        AuditModel[] auditModels = ((Audit_Adapter) auditList.getAdapter()).getItems();
        controller.audit_update(auditModels);
        RenumerationModel[] renumerationModels = ((Renumeration_Adapter) renumerationList.getAdapter()).getItems();
        controller.renum_update(renumerationModels);
        InsuranceModel[] insuranceModels = ((Insurance_Adapter) insuranceList.getAdapter()).getItems();
        controller.insurance_update(insuranceModels);
        RepairerDetailModel[] repairerDetailModels = ((Repairer_Detail_Adapter) repairerList.getAdapter()).getItems();
        controller.repairer_update(repairerDetailModels);
        EconomicPostModel[] economicPostModels = ((Economic_Post_Adapter) economicPostList.getAdapter()).getItems();
        controller.economic_update(economicPostModels);
        WaterSourceModel[] waterSourceModels = ((Water_Source_Adapter) waterSourceList.getAdapter()).getItems();
        controller.ws_update(waterSourceModels);
        BankModel[] bankModels = ((Bank_Adapter) bankList.getAdapter()).getItems();
        controller.bank_update(bankModels);

        // This returns -1 when no option is checked; radioButton is used only when the id is
        // positive.
        int selectedId = incomeSourceGroup.getCheckedRadioButtonId();
        radioButton = findViewById(selectedId);

        GeneralModel generalModel = new GeneralModel();
        generalModel.scheme_code = schemeCode;
        generalModel.committee_name = committeeName.getText().toString().trim();
        generalModel.address = address.getText().toString().trim();
        generalModel.email = email.getText().toString().trim();
        generalModel.phone = phoneInput.getText().toString().trim();
        generalModel.formation_date = formationDate.getText().toString().trim();
        generalModel.fiscal_year = financialYearSpinner.getSelectedItem().toString().trim();

        // formId starts as "" and is replaced from the stored row, so hid is set only when that
        // row's form id was null.
        if (formId == null) {
            generalModel.hid = dbName;
        }
        if (selectedId > 0) {
            generalModel.water_usage = radioButton.getText().toString().trim();
        } else {
            generalModel.water_usage = "";
        }
        boolean isAdded = controller.updateGeneral(generalModel, formId);
        if (isAdded) {
            // The database is exported only after the general row update reports success.
            exportDB(dbName);
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Not Saved", Toast.LENGTH_LONG).show();
        }
    }

    public Bitmap scalePhoto(Bitmap realImage) {
        //TAKING THE ORIGINAL BITMAP AND SCALING THE IMAGE
        int width = realImage.getWidth();
        int height = realImage.getHeight();
        // Both the width/height ratio and its inverse are passed with a 1024x1024 bound. For
        // example, 4000x3000 gives 1.333 and 0.75.
        Bitmap scaledBitmap = getScaledBitmap(realImage, width, height, (double)width*1.0/(double)height,(double)height*1.0/(double)width,1024,1024);
        return scaledBitmap;
    }
}
