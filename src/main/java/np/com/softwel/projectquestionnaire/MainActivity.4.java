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
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
	/**
	 * Static, so the Uri is shared by every instance of this activity while the process lives,
	 * including the one started from the refresh menu item.
	 */
	static Uri imageUri;
	
	Spinner provinceSpinner, districtSpinner, municipalitySpinner,
			institutionSpinner, dbNameSpinner;
	EditText formationDateField;
	EditText addressField, contactField, emailField, committeeNameField;
	EditText schemeCodeField;
	CheckBox testDataCheckBox;
	RadioGroup incomeSourceGroup;
	RadioButton checkedRadioButton;
	RecyclerView agmList;
	RecyclerView structureList;
	RecyclerView meetingList;
	RecyclerView operationStateList;
	RecyclerView accountList;
	RecyclerView auditList;
	RecyclerView insuranceList;
	RecyclerView renumerationList;
	FloatingActionButton fetchFab, fetchProjectsFab;
	Button saveButton;
	TextView statusText;
	Context context;
	SqliteController controller;
	InternalDatabase internalDatabase;
	int cameraRequestCode = 1;
	int fetchMode = 0;
	String dbName = "";
	String photoName;
	String appVersion = "";
	String loginName = "";
	String loginPassword = "";
	String provinceCode = "";
	String districtCode = "";
	String muniCode = "";
	String municipalityCode = "";
	String userId= "00";
	String formName = "";
	File fileFolder;
	String dbFolderName;
	private EditText username, password;
	int pendingCount;
	RecyclerView repairerList;
	boolean trainingMode = false;
	Toolbar toolbar;
	RecyclerView economicPostList;
	RecyclerView waterSourceList;
	RecyclerView bankList;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		
		deleteTempFolder();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		init();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		trainingMode= preferences.getBoolean("isTraining",false);
		if(trainingMode){
			statusText.setVisibility(View.VISIBLE);
		}
		else{
			statusText.setVisibility(View.GONE);
		}
		
		appVersion = "4.0.7";
		toolbar.setSubtitle("NWASH V-"+appVersion);
		
		userId = preferences.getString("user_id", "00");
		loginName=preferences.getString("username","");
		loginPassword=preferences.getString("password","");
		// The email field shows the stored login name and cannot be edited. The save button still
		// rejects it when it is blank.
		emailField.setText(loginName);
		emailField.setEnabled(false);
		// "00" is the default when no user id is stored, meaning nobody is logged in.
		if(userId.equals("00")){
		internalDatabase.emptyMunicipality();
		}
		getFiscalYear();
		exportinternalDB();
		// These tables are cleared on every creation of this screen, including the restart done by
		// the refresh menu item.
		controller.emptyStructure();
		controller.emptyMeetings();
		controller.emptyGeneralMeetings();
		controller.emptyAccount();
		controller.emptyOperationMethod();
		controller.emptyAudit();
		controller.emptyRenumeration();
		controller.emptyInsurance();
		controller.emptyRepairer();
		controller.emptyEconomicPost();
		controller.emptyWaterSource();
		controller.emptyBankInfo();
		runOnUiThread(new Runnable() {
			public void run() {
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
			}
		});
		
		callRunnables();
		loadProvince();
		
		
		fetchFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetching needs both a stored username and a user id other than the default "00".
				// Either one missing gives the same alert.
				if (loginName.equals("")) {
					Alert("Please Login to fetch.");
				}else {
					if (userId.equals("00")) {
						Alert("Please Login to fetch.");
					} else {
						// fetchMode is set before CheckConnectivity runs: 0 for this fetch, 1 for
						// projects and 3 for login.
						fetchMode = 0;
						new CheckConnectivity().execute();
					}
				}
			}
		});
		
		fetchProjectsFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loginName.equals("")) {
					Alert("Please Login to fetch.");
				}else {
					if (userId.equals("00")) {
						Alert("Please Login to fetch.");
					} else {
						// Projects can be fetched only after a municipality has been selected and
						// muniCode set from it.
						if (muniCode.equals("")) {
							Alert("कृपया पहिले प्रदेश, जिल्ला र नगरपालिका/गाऊँपलिका तान्नुहोस् |");
						} else {
							fetchMode = 1;
							new CheckConnectivity().execute();
						}
					}
				}
			}
		});
		
		provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
			                           View view, int i, long l) {
				// The province code is looked up by the display name of the selected item, and the
				// districts are then reloaded for it.
				provinceCode = internalDatabase.getCodeFromProvinceName(provinceSpinner.getSelectedItem().toString());
				loadDistrict();
			}
			
			
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				
			}
		});
		
		districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
			                           View view, int i, long l) {
				districtCode = internalDatabase.getCodeFromDistrictName(districtSpinner.getSelectedItem()
						.toString().trim());
				loadMunicipality();
			}
			
			
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				
			}
		});
		
		municipalitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
			                           View view, int i, long l) {
				// Items have the form "code--name", so the text before the first "--" is the code.
				// For "12--Town" this gives "12". An item without "--" is taken whole.
				muniCode = municipalitySpinner.getSelectedItem().toString().split("--")[0];
				loadProjects();
			}
			
			
			@Override
			public void onNothingSelected(AdapterView<?> adapterView){
				
			}
		});
		
		institutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
			                           View view, int i, long l) {
				if(userId.equals("00")){
					Alert("Please Login");
					institutionSpinner.setSelection(0);
				}else {
					// The placeholder item "No--data" gives "No". The check below skips
					// generateDBname for that value and for an empty code.
					municipalityCode = institutionSpinner.getSelectedItem().toString().split("--")[0];
					schemeCodeField.setText(municipalityCode);
					if (!municipalityCode.equals("No") && !municipalityCode.equals("")) {
						generateDBname();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView){
				
			}
		});
		
		dbNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                generateDBname();
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			
			}
		});
		showHideLists();
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "No data" and "No" are the placeholder values shown before provinces or schemes
				// are fetched. Saving is refused while they are selected.
				if(provinceSpinner.getSelectedItem().toString().trim().equals("No data")){
					Alert("कृपया पहिले प्रदेश, जिल्ला र नगरपालिका/गाऊँपलिका तान्नुहोस् |");
				}else if (schemeCodeField.getText().toString().trim().equals("No")
						|| institutionSpinner.getSelectedItem().toString().trim().equals("No--data")) {
					Alert("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |");
				}else if (emailField.getText().toString().trim().equals("")) {
					emailField.setError("इमेल खाली छ");
					Toast.makeText(context, "इमेल खाली छ", Toast.LENGTH_SHORT).show();
				}
				else {
					savebtn();
				}
			}
		});
		
		emailField.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				hasText(emailField, "इमेल  खाली छ");
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
			case R.id.action_login:
				LayoutInflater li = LayoutInflater.from(context);
				View customView = li.inflate(R.layout.custom_login_layout, null);
				androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
				alertDialogBuilder.setView(customView);
				AppCompatCheckBox checkBox =(AppCompatCheckBox) customView.findViewById(R.id.cbTraining);
				
				username = (EditText) customView.findViewById(R.id.username);
				password = (EditText) customView.findViewById(R.id.password);
				// Fetching data from PreferenceManager
				preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				String name = preferences.getString("username", "");
				String pass = preferences.getString("password", "");
				boolean training= preferences.getBoolean("isTraining",false);
				// The box is checked before the listener is attached at line 339, so setting it
				// from the saved preference does not flip trainingMode.
				if(training){
					checkBox.setChecked(true);
				}
				username.setText(name);
				password.setText(pass);
				
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
						// This flips the flag on every change instead of copying the checked
						// state, so it follows the box only while the two start equal.
						trainingMode = !trainingMode;
						if(!username.getText().toString().trim().equals("")){
						trainingAlertMessage(context, "कृपया Taining Mode भित्र वा बाहिर प्रवेश गर्न पुन: लगइन गर्नुहोस्। लगइन गर्न के तपाई अवस्थित प्रमाणहरू प्रयोग गर्न चाहनुहुन्छ?\n\n" +
										"(Please login again to enter in or out of the Training mode. To login do you want to use the existing credentials?)",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										username.setText("");
										password.setText("");
									}
								});
						
						}
					}
				});
				
				alertDialogBuilder.setTitle(R.string.string_action_login);
				alertDialogBuilder.setCancelable(false).
						setPositiveButton("Set", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Both fields must be non-blank. fetchMode 3 marks this
								// connectivity check as a login.
								if(!username.getText().toString().trim().equals("")&&!password.getText().toString().trim().equals("")) {
									fetchMode=3;
									new CheckConnectivity().execute();
								}else{
									Toast.makeText(MainActivity.this, "Username or Password is Empty", Toast.LENGTH_SHORT).show();
								}
							}
						}).
						setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				// create alert dialog
				androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				return true;
			case R.id.action_refresh:
				String message = "";
				if (!formName.equals("")) {
					// The unsaved warning is added only when a form has a name and its .db file
					// does not yet exist in the folder named after dbName.
					if (!getFile(dbName, dbName + ".db").exists()) {
						message = "\n\nNote: You have not SAVED the collected data. If not saved the record will be useless and cannot be uploaded later.";
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

// Set the alert dialog title
				builder.setTitle("Alert!");

// Display a message on alert dialog
				builder.setMessage("Are you sure you want to load New Form?" + message);

// Set the alert dialog icon image
				builder.setIcon(android.R.drawable.ic_dialog_alert);

// Set the positive/yes button click listener
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(getBaseContext(), "Loading Please Wait...", Toast.LENGTH_LONG).show();
						// The form is reset by starting a new instance of this activity and
						// finishing this one, so onCreate runs again.
						Intent i = new Intent(MainActivity.this, MainActivity.class);
						startActivity(i);
						finish();
					}
				});

// Set the negative/no button click listener
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setCancelable(false);
// Finally, make the alert dialog using builder
				AlertDialog dialog = builder.create();

// Display the alert dialog on app interface
				dialog.show();
				return true;
			case R.id.action_edit:
				if (muniCode.equals("")) {
					Alert("कृपया पहिले प्रदेश, जिल्ला र नगरपालिका/गाऊँपलिका तान्नुहोस् |");
				} else {
					tabForEdit();
				}
				return true;
			case R.id.action_upload:
				if (loginName.equals("")) {
					Alert("Please Login to Upload.");
				} else {
					tabForSync();
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	public void open() {
		
		Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The name has one-second resolution, so two captures in the same second produce the same
		// file name, userId + "_" + timestamp + ".jpg".
		photoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// Photos go into tempFolder. On a successful save, renameTempFolder moves that folder to
		// the one named after dbName.
		fileFolder = getFileFolder("tempFolder");
		fileFolder.mkdirs();
		File photoFile = new File(fileFolder, userId + "_" + photoName + ".jpg");
		if (Build.VERSION.SDK_INT <= 21) {
			imageUri = Uri.fromFile(photoFile);
			callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			
		} else {
			imageUri = FileProvider.getUriForFile(context,
					context.getApplicationContext().getPackageName() + ".provider",
					photoFile);
			callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			callCameraApplicationIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		startActivityForResult(callCameraApplicationIntent, cameraRequestCode);
	}
	
	
	public void populateSpinner(Spinner spinner, String[] items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spinner, items);
		adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
		spinner.setAdapter(adapter);
	}
	
	public void renameFolder() {
		// The leading "_" marks a renamed folder. Skipping names that already have it keeps
		// repeated calls from adding a second "_". An empty dbFolderName makes substring throw.
		if (!dbFolderName.substring(0, 1).equals("_")) {
			boolean successFullySaved = false;
			File dirPath = getFileFolder(dbFolderName);
			File changePath = getFileFolder("_" + dbFolderName);
			if (dirPath.exists()) {
				successFullySaved = dirPath.renameTo(changePath);
			}
			// The .db file is renamed only after the folder rename succeeds, because its path is
			// looked up inside the new "_" folder. For example, "abc/abc.db" becomes
			// "_abc/_abc.db".
			if (successFullySaved) {
				File myFile = getFile("_" + dbFolderName + "/", dbFolderName + ".db");
				File changeFile = getFile("_" + dbFolderName + "/", "_" + dbFolderName + ".db");
				if (myFile.exists()) {
					myFile.renameTo(changeFile);
				}
			}
		}
	}
	
	/**
	 * Returns false when oldName is empty, when the old folder is missing or when either rename
	 * fails. If the folder was moved but the file rename fails, the result is false even though
	 * the folder is already under newName.
	 */
	public boolean renameFolderOnDbnameChange(String oldName, String newName) {
		boolean successFullySaved = false;
		if (!oldName.equals("")) {
			File dirPath = getFileFolder(oldName);
			File changePath = getFileFolder(newName);
			if (dirPath.exists()) {
				successFullySaved = dirPath.renameTo(changePath);
			}
			if (successFullySaved) {
				File myFile = getFile(newName + "/", oldName + ".db");
				File changeFile = getFile(newName + "/", newName + ".db");
				if (myFile.exists()) {
					successFullySaved = myFile.renameTo(changeFile);
				}
			}
			
		}
		return successFullySaved;
	}

	public void renameTempFolder(){
		File dirPath = getFileFolder("tempFolder");
		File changePath = getFileFolder(dbName);
		if (dirPath.exists()) {
			dirPath.renameTo(changePath);
		}

	}
	/**
	 * Each list's adapter must be of the cast type here. Every list's rows are written before the
	 * general record is replaced.
	 */
	public void savebtn() {


		StructureModel[] structureModels = ((Structure_Adapter) structureList.getAdapter()).collectModels();
		controller.structure_update(structureModels);

		GeneralMeetingModel[] generalMeetingModels = ((Annual_General_Adapter) agmList.getAdapter()).collectModels();
		controller.agm_update(generalMeetingModels);

		AccountModel[] accountModels = ((Account_Adapter) accountList.getAdapter()).collectModels();
		controller.account_update(accountModels);

		MeetingModel[] meetingModels = ((Meeting_Adapter) meetingList.getAdapter()).collectModels();
		controller.meeting_update(meetingModels);

		OperationStateModel[] operationStateModels = ((Operation_State_Adapter) operationStateList.getAdapter()).collectModels();
		controller.oms_update(operationStateModels);

		AuditModel[] auditModels = ((Audit_Adapter) auditList.getAdapter()).collectAudits();
		controller.audit_update(auditModels);

		RenumerationModel[] renumerationModels = ((Renumeration_Adapter) renumerationList.getAdapter()).collectRenumerations();
		controller.renum_update(renumerationModels);

		InsuranceModel[] insuranceModels = ((Insurance_Adapter) insuranceList.getAdapter()).collectInsurances();
		controller.insurance_update(insuranceModels);

		RepairerDetailModel[] repairerDetailModels = ((Repairer_Detail_Adapter) repairerList.getAdapter()).collectRepairerDetails();
		controller.repairer_update(repairerDetailModels);

		EconomicPostModel[] economicPostModels = ((Economic_Post_Adapter) economicPostList.getAdapter()).collectEconomicPosts();
		controller.economic_update(economicPostModels);

		WaterSourceModel[] waterSourceModels = ((Water_Source_Adapter) waterSourceList.getAdapter()).collectWaterSources();
		controller.ws_update(waterSourceModels);

        BankModel[] bankModels = ((Bank_Adapter) bankList.getAdapter()).collectBankModels();
        controller.bank_update(bankModels);

		// getCheckedRadioButtonId returns -1 when no button is checked. The check at line 571 then
		// stores an empty waterUsage instead of reading the view found for that id.
		int selectedId = incomeSourceGroup.getCheckedRadioButtonId();
		checkedRadioButton = findViewById(selectedId);

		GeneralModel generalModel = new GeneralModel();
		generalModel.committeeName = committeeNameField.getText().toString().trim();
		generalModel.schemeCode = schemeCodeField.getText().toString().trim();
		generalModel.schemeName = institutionSpinner.getSelectedItem().toString().trim();
		generalModel.address = addressField.getText().toString().trim();
		generalModel.email = emailField.getText().toString().trim();
		generalModel.phone = contactField.getText().toString().trim();
		generalModel.formationDate = formationDateField.getText().toString().trim();
		generalModel.fiscalYear = dbNameSpinner.getSelectedItem().toString().trim();
		generalModel.formId = dbName;
		if (selectedId > 0) {
			generalModel.waterUsage = checkedRadioButton.getText().toString().trim();
		} else {
			generalModel.waterUsage = "";
		}

		// The test flag is stored as the text "1" or "0".
		if (testDataCheckBox.isChecked()) {
			generalModel.testData = "1";
		} else {
			generalModel.testData = "0";
		}
		
		// The general table is cleared first, so it holds at most the one record added next. A
		// result above 0 is treated as success.
		controller.emptyGeneral();
		if (controller.addGeneral(generalModel) > 0) {
			// After a successful save the location, scheme and fiscal-year inputs are locked, so
			// dbName stays the same once the temp folder has been moved and the database exported.
			provinceSpinner.setEnabled(false);
			districtSpinner.setEnabled(false);
			municipalitySpinner.setEnabled(false);
			institutionSpinner.setEnabled(false);
			schemeCodeField.setEnabled(false);
			dbNameSpinner.setEnabled(false);
			renameTempFolder();
			exportDB(dbName);
			Alert("Saved Successfully", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
		} else {
			Alert("Not Saved");
		}
	}
	public Bitmap scalePhoto(Bitmap obitmap) {
		
		int owidth = obitmap.getWidth();
		int oheight = obitmap.getHeight();
		int maxWidth = 1024;
		int maxHeight = 1024;
		// ratioY is width/height and ratioX is height/width. For a 4000x3000 photo they are 1.333
		// and 0.75, and the photo is fitted within 1024x1024.
		double ratioY = owidth*1.0 /oheight;
		double ratioX = oheight*1.0/owidth ;
		Bitmap resizedBitmap = getScaledBitmap(obitmap, owidth, oheight, ratioY, ratioX, maxWidth, maxHeight);
		
		return resizedBitmap;
	}
}
