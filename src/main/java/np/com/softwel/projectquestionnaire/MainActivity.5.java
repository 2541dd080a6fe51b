package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen that lists report folders in Not Uploaded and Uploaded tabs. From those lists a
 * report can be edited, deleted, or zipped and uploaded.
 */
public class MainActivity extends AppCompatActivity {

    InternalDatabase internalDatabase;
    int pendingRecords;

    TextView statusText;

    Context context;
    ListView listViewW, listViewX;
    TabHost reportTabHost;
    ArrayList<ReportListviewModel> reportListP, notUploadedReports;

    private ProgressDialog dialog_call_api;

    OkhttpParser httpParser = new OkhttpParser();

    int fetchMode = 0;

    String resultMessage = "";
    boolean syncInProgress;
    String loginName="";

    List<String> folderNames  = new ArrayList<>();

    boolean trainingMode = false;
    String dbFolderName;
    int pendingCountN;

    public void tabForEdit() {
        // A one-element array lets the click listeners below change the selected scheme code,
        // since a local captured by an inner class must be effectively final.
        final String projectCode[] = {""};
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LocalActivityManager tabHost = new LocalActivityManager(this,true);
        View normalView = layoutInflater.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Edit Report");
        builder.setView(normalView);
        listViewW = (ListView)normalView.findViewById(R.id.tab_report_listview);
        listViewX = (ListView)normalView.findViewById(R.id.u_tab_report_listview);

        // Clear any selection left over from an earlier dialog.
        pendingCountN = 0;
        tabLoadListViewData();
        ListviewAdapter1 listviewAdapter  = new ListviewAdapter1(this,notUploadedReports);

        listViewW.setAdapter(listviewAdapter);
        ListviewAdapter2 listviewAdapter2 = new ListviewAdapter2(this,reportListP);
        listViewX.setAdapter(listviewAdapter2);

        reportTabHost = (TabHost)normalView.findViewById(R.id.report_tabhost);
        reportTabHost.setup(tabHost);
        // Not Uploaded rows record both the folder name and the scheme code. The Edit button needs
        // the code for its database check.
        listViewW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView dbFileCode = (TextView) view.findViewById(R.id.backup_project_code);
                TextView schemeCode = (TextView) view.findViewById(R.id.project_code);
                dbFolderName = dbFileCode.getText().toString();
                projectCode[0] = schemeCode.getText().toString().trim();
                pendingCountN=1;
            }
        });

        listViewX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView dbFileCode = (TextView) view.findViewById(R.id.backup_project_code);
                dbFolderName = dbFileCode.getText().toString();
                pendingCountN=1;
            }
        });

        TabHost.TabSpec spec1=reportTabHost.newTabSpec("Not Uploaded");
        spec1.setContent(R.id.tab_report_listview);
        spec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(spec1);
        TabHost.TabSpec spec3=reportTabHost.newTabSpec("Uploaded");
        spec3.setContent(R.id.u_tab_report_listview);
        spec3.setIndicator("Uploaded");
        reportTabHost.addTab(spec3);

        // Not cancelable: only the Edit or Cancel buttons close this dialog.
        builder.setCancelable(false)
                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // pendingCountN is reset to 0 when the dialog opens and set to 1 only by a
                        // row click, so 0 here means nothing was picked in this dialog.
                        if (pendingCountN == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("वार्निंङ्ग (Warning)!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("कृपया एउटा रिपोर्ट चयन गर्नुहोस् ।\n(No report selected. Please select a report.)");
                            builder.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            builder.show();
                        } else if (dbFolderName.substring(0, 1).equals("_")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("वार्निंङ्ग (Warning)!!!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("रिपोर्ट अपलोड भैसकेको छ । रिपोर्ट सम्पादन गर्न मिल्दैन |\nThe report has already been uploaded. You cannot edit.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }else {

                            Toast.makeText(getBaseContext(), "Loading Please Wait...", Toast.LENGTH_LONG).show();
                            // Editing needs the scheme's data in the internal database. Otherwise
                            // the user is told to fetch that scheme first, and nothing is
                            // imported.
                            if (internalDatabase.getProjectCodeCount(projectCode[0]) > 0) {
                                boolean importResult = importDBFromSdCard();
                                if (importResult) {

                                    Intent intent = new Intent(MainActivity.this, MainActivityEdit.class);
                                    intent.putExtra("dbname", dbFolderName);
                                    startActivity(intent);
                                } else {
                                    Alert("Cannot be Edited - Some of the file is missing.");
                                }
                            } else {
                                Alert(projectCode[0] + " योजना कोडको डेटा भेटिएना | रिपोर्ट सम्पादन गर्न सम्बन्धित योजना जानकारी प्राप्त गर्नुहोस्।\nThe data for " + projectCode[0] + " Scheme Code was not found. Fetch respective Scheme information to edit this report.");
                            }
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();
            }
        });
        // The list dialog is built before the long-click handler is set, and held in a final
        // local, so the delete action can dismiss it.
        final AlertDialog alertDialog = builder.create();
        listViewW.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView dbFileCode = (TextView) view.findViewById(R.id.backup_project_code);
                TextView schemeCode = (TextView) view.findViewById(R.id.project_code);
                String projectCode = schemeCode.getText().toString();
                TextView reportDate = (TextView) view.findViewById(R.id.date_taken);
                dbFolderName = dbFileCode.getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert!!!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("के तपाईं "+reportDate.getText().toString()+" मा सिर्जना गरिएको "+projectCode+" रिपोर्ट मेटाउन चाहनुहुन्छ?\nAre you sure you want to delete the report "+projectCode+" created on "+reportDate.getText().toString()+"?\n" +
                        "NOTE: रिपोर्टसंग सम्बन्धित सबै फाइलहरू मेटिने छन् ।\nNOTE: Deleting the report erases all files related to it.");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // File.delete only removes empty directories, so the direct files are
                        // removed first. Only one level is cleared: if a subfolder is present, the
                        // folder delete returns false and the failure toast shows.
                        File file = getFileFolder(dbFolderName);
                        if(file.isDirectory()){
                            String[] fileList= file.list();

                            for(String fileName : fileList){
                                File f = new File(file,fileName);
                                f.delete();
                            }
                        }
                        boolean deleted = file.delete();
                        // Close the report list dialog, whose entries are now out of date
                        alertDialog.dismiss();
                        if(deleted){
                            Toast.makeText(MainActivity.this,"Deleted "+projectCode+" report successfully.",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Toast.makeText(MainActivity.this,"Failed to Delete "+projectCode+" report.",Toast.LENGTH_SHORT).show();
                        }

                        }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        alertDialog.show();
    }

    /**
     * Same two-tab list as tabForEdit, but the positive button zips the chosen report folder and
     * starts the upload.
     */
    public void tabForSync(){

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        LocalActivityManager tabHost = new LocalActivityManager(this,true);

        View normalView = layoutInflater.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Upload Report");
        builder.setView(normalView);
        listViewW = (ListView)normalView.findViewById(R.id.tab_report_listview);
        listViewX = (ListView)normalView.findViewById(R.id.u_tab_report_listview);
        // Clear any selection left over from an earlier dialog.
        pendingCountN=0;
        tabLoadListViewData();
        ListviewAdapter1 listviewAdapter  = new ListviewAdapter1(this,notUploadedReports);

        listViewW.setAdapter(listviewAdapter);
        ListviewAdapter2 listviewAdapter2 = new ListviewAdapter2(this,reportListP);
        listViewX.setAdapter(listviewAdapter2);

        reportTabHost = (TabHost)normalView.findViewById(R.id.report_tabhost);
        reportTabHost.setup(tabHost);
        listViewW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView dbFileCode = (TextView) view.findViewById(R.id.backup_project_code);
                dbFolderName = dbFileCode.getText().toString();
                pendingCountN=1;
            }
        });

        listViewX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                TextView dbFileCode = (TextView) view.findViewById(R.id.backup_project_code);
                dbFolderName = dbFileCode.getText().toString();
                pendingCountN=1;
            }
        });

        TabHost.TabSpec spec1=reportTabHost.newTabSpec("Not Uploaded");
        spec1.setContent(R.id.tab_report_listview);
        spec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(spec1);
        TabHost.TabSpec spec3=reportTabHost.newTabSpec("Uploaded");
        spec3.setContent(R.id.u_tab_report_listview);
        spec3.setIndicator("Uploaded");
        reportTabHost.addTab(spec3);

        builder.setCancelable(false)
                .setPositiveButton("Upload", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (pendingCountN == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("वार्निंङ्ग (Warning)!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("कृपया एउटा रिपोर्ट चयन गर्नुहोस् ।\n(No report selected. Please select a report.)");
                            builder.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                            builder.show();
                        } else if (dbFolderName.substring(0, 1).equals("_")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("वार्निंङ्ग (Warning)!!!!");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setMessage("रिपोर्ट अपलोड भैसकेको छ । रिपोर्ट सम्पादन गर्न मिल्दैन |\nThe report has already been uploaded. You cannot edit.");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setTitle("अलर्ट (Alert)!!");
                            builder.setMessage("के तपाईं सर्भरमा योजनाको रिपोर्ट अपलोड गर्न निश्चित हुनुहुन्छ?\nअपलोड गर्न केही समय लाग्न सक्छ । \n(Are you sure you want to Upload project to server?\nIt may take some time to Upload.)");
                            builder.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // A report is uploadable only if its folder holds a database
                                    // file named after the folder, e.g. folder ABC12345 needs
                                    // ABC12345/ABC12345.db.
                                    File file = getFile(dbFolderName, dbFolderName + ".db");
                                    if (file.exists()) {

                                        File dbFile = getFileFolder(dbFolderName);
                                        if (dbFile.exists()) {
                                            ZipManager zipManager = new ZipManager();
                                            try {
                                                // An IOException here is only logged. Whether upload
                                                // goes on is decided by the zip validity check
                                                // below.
                                                zipManager.zipFile(getFileFolder(dbFolderName).toString());

                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // The archive sits next to the folder, with ".zip"
                                            // appended to the folder path.
                                            String zipFileName = getFileFolder(dbFolderName).toString() + ".zip";
                                            syncInProgress = zipManager.isValid(zipFileName);
                                        }
                                        // The upload is only started after the zip has passed the
                                        // check. A corrupt archive shows an error and nothing is
                                        // sent.
                                        if (syncInProgress) {
                                            // fetchMode is set before the connectivity task
                                            // starts.
                                            fetchMode = 2;
                                            new CheckConnectivity().execute();
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                            builder.setTitle("ईरर (Error)!!!");
                                            builder.setMessage("जिप फाईल बिग्रिएको छ, पुनः अपलोड गर्न प्रयास गर्नुहोस् |\n(Zip file is corrupted, Please try to upload again.)");
                                            builder.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            builder.show();
                                        }
                                    } else {
                                        Alert("Cannot be Uploaded - Some of the file is missing.");
                                    }
                                }
                            });
                            builder.setNegativeButton("बन्द गर्नुहोस्", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Rebuilds both report lists from listOfFolders. Each call makes new lists, so adapters built
     * by an earlier dialog keep their own data.
     */
    public void tabLoadListViewData(){
        notUploadedReports = new ArrayList<ReportListviewModel>();
        reportListP = new ArrayList<ReportListviewModel>();
        notUploadedReports.clear();
        reportListP.clear();
        listOfFolders();
        String tempFolderName;
        int rightRecord;
        ReportListviewModel reportModel;

        if(folderNames!= null) {
            for (int p = 0; p < folderNames.size(); p++) {
                tempFolderName = folderNames.get(p);
                rightRecord = tempFolderName.length();
                // Folder names of 7 characters or fewer are never listed, so every listed name has
                // at least one character to test below.
                if (rightRecord > 7) {
                    reportModel = new ReportListviewModel();
                    reportModel.setProject_code(tempFolderName);
                        // Folders of uploaded reports start with "_"
                        if (tempFolderName.substring(0, 1).equals("_")) {
                            reportListP.add(reportModel);
                        } else if (!tempFolderName.substring(0, 1).equals("_")) {
                            notUploadedReports.add(reportModel);
                        }
                    }
                }
            }
    }

    /**
     * Non-cancelable alert with a single OK button; the listener may be null to just close it.
     */
    public void Alert(String msg, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", listener);
        builder.show();
    }

    int currentIndex=0;

    Runnable pendingTask;

    /**
     * Sends the upload request for the current dbFolderName and reports the outcome. Only a
     * success result renames the local folder.
     */
    @SuppressLint("StaticFieldLeak")
    class CallApi extends AsyncTask<String, String, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Reset so that a message from an earlier run is never shown for this one.
            resultMessage = "";
            // Matches the archive name built in tabForSync: folder name plus ".zip".
            String zipName = dbFolderName+".zip";
            try {
                // The request carries only the login name and the zip file name as parameters.
                Map<String, String> loginVal = new HashMap<>();
                loginVal.put("username",loginName);
                loginVal.put("file_name",zipName);
                JSONObject jsonObject;
                // trainingMode picks the training endpoint instead of the live one.
                if(trainingMode) {
                   jsonObject = httpParser.getRequest("https://training.upload-service.example/Sustainability/Sustainability/SusUpload",loginVal);
                }else{
                    jsonObject = httpParser.getRequest("https://upload-service.example/Sustainability/Sustainability/SusUpload",loginVal);
                }
                if (jsonObject != null) {
                        Log.d("Single Record Details", jsonObject.toString());
                        // Return codes: 1 = server reported success, 2 = server answered with any
                        // other success value, 0 = no response or unreadable JSON.
                        if (jsonObject.getInt("success") == 1) {
                            resultMessage = jsonObject.getString("message");
                            // An empty server message is replaced with a default text so the alert
                            // is never blank.
                            if (resultMessage.equals("")) {
                                resultMessage = "Successfully Uploaded";
                            }

                            return 1;
                        } else {
                            resultMessage = jsonObject.getString("message");
                            if (resultMessage.equals("")) {
                                resultMessage = "Uploaded but failed to sync.";
                            }
                            return 2;
                        }
                }else{
                    resultMessage = "No response from the server";
                }

            } catch (JSONException e) {
                resultMessage = "Error: " + e.toString();
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer uploadComplete) {
            super.onPostExecute(uploadComplete);
            // Only code 1 renames the folder and so moves the report out of the Not Uploaded list.
            // Codes 0 and 2 both leave the folder untouched.
            if(uploadComplete==1) {
                {
                    // renameFolder runs before the alert, so the folder is already renamed when
                    // the user sees the result.
                    renameFolder();
                    dialog_call_api.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Alert(resultMessage);
                        }
                    });
                }
            }else{
                   // Both branches must dismiss the progress dialog. It is not cancelable, so
                   // otherwise it would block the screen.
                   dialog_call_api.dismiss();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        Alert(resultMessage);
                    }
                }
            );
            Toast.makeText(context,resultMessage,Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built in onPreExecute so it is shown on the UI thread before the request starts.
            // onPostExecute closes it.
            dialog_call_api = new ProgressDialog(context);
            dialog_call_api.setMessage("Synchronizing.......");
            dialog_call_api.setIndeterminate(true);
            dialog_call_api.setCancelable(false);
            dialog_call_api.show();
        }
    }

}
