package np.com.softwel.projectquestionnaire;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.List;

public class MainActivityEdit extends AppCompatActivity {
    String dbName;
    boolean zipValid;
    int selectionState;
    TabHost reportTabHost;
    ListView notUploadedListView;
    Context context;
    ListView uploadedListView;
    ArrayList<ReportListviewModel> notUploadedReports;
    ArrayList<ReportListviewModel> uploadedReports;
    InternalDatabase internalDatabase;
    Runnable runnable;
    int counter = 0;
    int connectAction = 0;
    String currentProjectCode = "";
    List<String> itemList = new ArrayList<>();

    public void tabForEdit() {
        // A one-element array lets the click listeners below store the chosen project code,
        // because an anonymous class can only capture an effectively final local.
        String[] selectedCode = {""};
        LayoutInflater factory = LayoutInflater.from(context);
        final LocalActivityManager mLocalActivityManager = new LocalActivityManager(MainActivityEdit.this, true);
        final View tabLayout = factory.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Edit Report");
        builder.setView(tabLayout);
        notUploadedListView = tabLayout.findViewById(R.id.tab_report_listview);
        uploadedListView = tabLayout.findViewById(R.id.u_tab_report_listview);
        // This is reset on every opening, so the Edit button warns until a row is tapped in this
        // dialog. It does not act on a choice left over from an earlier one.
        selectionState = 0;
        tabLoadListViewData();
        // The adapters are built after tabLoadListViewData because that method replaces both list
        // objects. Adapters made earlier would keep showing the old lists.
        ListviewAdapter1 uNotUploadedReport = new ListviewAdapter1(this, notUploadedReports);
        notUploadedListView.setAdapter(uNotUploadedReport);
        ListviewAdapter2 uUploadedReport = new ListviewAdapter2(this, uploadedReports);
        uploadedListView.setAdapter(uUploadedReport);
        reportTabHost = (TabHost) tabLayout.findViewById(R.id.report_tabhost);
        reportTabHost.setup(mLocalActivityManager);
        notUploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView data = view.findViewById(R.id.backup_project_code);
                TextView project_code = view.findViewById(R.id.project_code);
                dbName = data.getText().toString();
                // The code is trimmed because it is used as the lookup key in getProjectCodeCount
                // when Edit is pressed.
                selectedCode[0] = project_code.getText().toString().trim();
                selectionState = 1;
            }
        });
        uploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This listener sets no project code. Uploaded folder names start with "_", so the
                // Edit button rejects them before the code is needed.
                TextView data = view.findViewById(R.id.backup_project_code);
                dbName = data.getText().toString();
                selectionState = 1;
            }
        });

        // Tab 1
        TabHost.TabSpec spec1 = reportTabHost.newTabSpec("Not Uploaded");
        spec1.setContent(R.id.tab_report_listview);
        spec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(spec1);

        // Tab 2
        TabHost.TabSpec spec3 = reportTabHost.newTabSpec("Uploaded");
        spec3.setContent(R.id.u_tab_report_listview);
        spec3.setIndicator("Uploaded");
        reportTabHost.addTab(spec3);

        // Set up Alert Message
        builder.setCancelable(false).setPositiveButton("Edit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectionState == 0) {
                    AlertDialog.Builder warningWindow =  new AlertDialog.Builder(MainActivityEdit.this);
                    warningWindow.setTitle("वार्निंङ्ग (Warning)!!");
                    warningWindow.setIcon(android.R.drawable.ic_dialog_alert);
                    warningWindow.setMessage("कृपया एउटा रिपोर्ट चयन गर्नुहोस् ।\n(No report selected. Please select a report.)");
                    warningWindow.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            paramDialogInterface.dismiss();
                        }
                    });
                    warningWindow.show();
                } else if (dbName.substring(0, 1).equals("_")) {
                    AlertDialog.Builder warningWindow = new AlertDialog.Builder(MainActivityEdit.this);
                    warningWindow.setTitle("वार्निंङ्ग (Warning)!!!!");
                    warningWindow.setIcon(android.R.drawable.ic_dialog_alert);
                    warningWindow.setMessage("रिपोर्ट अपलोड भैसकेको छ । रिपोर्ट सम्पादन गर्न मिल्दैन |" +
                            "\nThe report has already been uploaded. You cannot edit.");
                    warningWindow.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            paramDialogInterface.dismiss();
                        }
                    });
                    warningWindow.show();
                } else {
                    Toast.makeText(getBaseContext(), "Loading Please Wait...", Toast.LENGTH_LONG).show();
                    // The report only opens if its project code already exists in the internal
                    // database. Otherwise the user is told to fetch that scheme first.
                    if (internalDatabase.getProjectCodeCount(selectedCode[0]) > 0) {
                        if (importDBFromSdCard()) {
                            // This restarts this same activity with the chosen folder name as the
                            // "dbname" extra. finish() then drops the current instance so it does
                            // not stay on the back stack.
                            Intent openIm = new Intent(MainActivityEdit.this, MainActivityEdit.class);
                            openIm.putExtra("dbname", dbName);
                            MainActivityEdit.this.startActivity(openIm);
                            MainActivityEdit.this.finish();
                        } else {
                            Alert("Cannot be Edited - Some of the file is missing.");
                        }
                    } else {
                        Alert(selectedCode[0] + " योजना कोडको डेटा भेतिएना | रिपोर्ट सम्पादन गर्न सम्बन्धित योजना जानकारी प्राप्त गर्नुहोस्।" +
                                "\nThe data for " + selectedCode[0] + " Scheme Code was not found. Fetch respective Scheme information to edit this report.");
                    }
                }
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // This instance is also captured by the long-click listener below, which dismisses it
        // after a delete.
        AlertDialog alert = builder.create();
        alert.show();

        // Delete item on long click
        notUploadedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                TextView data = view.findViewById(R.id.backup_project_code);
                TextView project_code = view.findViewById(R.id.project_code);
                final String projectCode = project_code.getText().toString();
                TextView date_backup = view.findViewById(R.id.date_taken);

                // A long press also overwrites the shared dbName, so a later Edit acts on this
                // row. The Delete handler reads dbName again when it runs, not when the row was
                // pressed.
                dbName = data.getText().toString();
                // The report whose project code is currently open cannot be deleted.
                if (currentProjectCode.equals(projectCode)) {
                    Alert("फाईल प्रयोगमा छ, अहिले यसलाई मेटाउन मिल्दैन ।" + "\n" +
                            "The file is in use you cannot delete it now.");
                }
                else{
                    AlertDialog.Builder popup = new AlertDialog.Builder(MainActivityEdit.this);
                    popup.setTitle("Alert!!!!");
                    popup.setIcon(android.R.drawable.ic_dialog_alert);
                    popup.setMessage("के तपाईं " + date_backup.getText().toString()
                            + " मा सिर्जना गरिएको " + projectCode + " रिपोर्ट मेटाउन चाहनुहुन्छ?" + "\nAre you sure you want to delete the report "
                            + projectCode + " created on " + date_backup.getText().toString() + "?" + "\n" +
                            "NOTE: रिपोर्टसंग सम्बन्धित सबै फाइलहरू मेटिने छन् ।" +
                            "\n" +
                            "NOTE: Deleting the report erases all files related to it.");
                    popup.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface popupDialog, int which) {
                            File zip = getFileFolder(dbName);

                            // File.delete() cannot remove a non-empty directory, so the direct
                            // children are removed first. Only one level is cleared. If a child is
                            // itself a non-empty folder, the final delete returns false and the
                            // failure toast is shown.
                            if (zip.isDirectory()) {
                                String[] children = zip.list();
                                for (int i = 0; i < children.length; i++) {
                                    new File(zip, children[i]).delete();
                                }
                            }

                            boolean deleted = zip.delete();

                            // closes the report list dialog
                            alert.dismiss();
                            if (deleted) {
                                Toast.makeText(MainActivityEdit.this, "Deleted " + projectCode + " report successfully.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivityEdit.this, "Failed to Delete " + projectCode + " report.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    popup.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            paramDialogInterface.dismiss();
                        }
                    });
                    popup.show();
                }
                // Returning false reports the long press as not handled by this listener.
                return false;
            }
        });
    }
    public void tabForSync() {
        LayoutInflater factory = LayoutInflater.from(context);
        final LocalActivityManager mLocalActivityManager = new LocalActivityManager(MainActivityEdit.this, true);
        final View tabLayout = factory.inflate(R.layout.tab_layout_for_sync, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Upload Report");
        builder.setView(tabLayout);
        notUploadedListView = tabLayout.findViewById(R.id.tab_report_listview);
        uploadedListView = tabLayout.findViewById(R.id.u_tab_report_listview);
        // This is the same selection reset as in tabForEdit. Only the Upload button checks the
        // flag here.
        selectionState = 0;
        tabLoadListViewData();
        ListviewAdapter1 uNotUploadedReport = new ListviewAdapter1(this, notUploadedReports);
        notUploadedListView.setAdapter(uNotUploadedReport);
        ListviewAdapter2 uUploadedReport = new ListviewAdapter2(this, uploadedReports);
        uploadedListView.setAdapter(uUploadedReport);
        reportTabHost = (TabHost) tabLayout.findViewById(R.id.report_tabhost);
        reportTabHost.setup(mLocalActivityManager);
        notUploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView data = view.findViewById(R.id.backup_project_code);
                dbName = data.getText().toString();
                selectionState = 1;
            }
        });
        uploadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView data = view.findViewById(R.id.backup_project_code);
                dbName = data.getText().toString();
                selectionState = 1;
            }
        });

        // Tab 1
        TabHost.TabSpec spec1 = reportTabHost.newTabSpec("Not Uploaded");
        spec1.setContent(R.id.tab_report_listview);
        spec1.setIndicator("Not Uploaded");
        reportTabHost.addTab(spec1);

        TabHost.TabSpec spec3 = reportTabHost.newTabSpec("Uploaded");
        spec3.setContent(R.id.u_tab_report_listview);
        spec3.setIndicator("Uploaded");
        reportTabHost.addTab(spec3);

        // Set up Alert Message
        builder.setCancelable(false)
                .setPositiveButton("Upload", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectionState == 0) {
                            AlertDialog.Builder warningWindow =  new AlertDialog.Builder(MainActivityEdit.this);
                            warningWindow.setTitle("वार्निंङ्ग (Warning)!!");
                            warningWindow.setIcon(android.R.drawable.ic_dialog_alert);
                            warningWindow.setMessage("कृपया एउटा रिपोर्ट चयन गर्नुहोस् ।\n(No report selected. Please select a report.)");
                            warningWindow.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                // The empty handler still closes the warning, because AlertDialog
                                // dismisses itself after a button click.
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                }
                            });
                            warningWindow.show();
                        }else if (dbName.substring(0, 1).equals("_")) {
                            AlertDialog.Builder warningWindow =  new AlertDialog.Builder(MainActivityEdit.this);
                            warningWindow.setTitle("वार्निंङ्ग (Warning)!!!!");
                            warningWindow.setIcon(android.R.drawable.ic_dialog_alert);
                            warningWindow.setMessage("रिपोर्ट अपलोड भैसकेको छ । रिपोर्ट सम्पादन गर्न मिल्दैन |" +
                                    "\nThe report has already been uploaded. You cannot edit.");
                            warningWindow.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    paramDialogInterface.dismiss();
                                }
                            });
                            warningWindow.show();
                        } else {
                            AlertDialog.Builder warningWindow = new AlertDialog.Builder(MainActivityEdit.this);
                            warningWindow.setTitle("अलर्ट (Alert)!!");
                            warningWindow.setMessage("के तपाईं सर्भरमा योजनाको रिपोर्ट अपलोड गर्न निश्चित हुनुहुन्छ?\nअपलोड गर्न " +
                                    "केही समय लाग्न सक्छ । \n(Are you sure you want to Upload project to server?\nIt may take some time to" +
                                    " Upload.)");
                            warningWindow.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    // An upload needs both the "<dbName>.db" file and the report
                                    // folder. If the database file is absent, nothing is zipped.
                                    if (getFile(dbName, dbName + ".db").exists()) {
                                        if (getFileFolder(dbName).exists()) {
                                            ZipManager zipManager = new ZipManager();
                                            // An IOException from zipping is only logged. isValid
                                            // on the expected archive path then decides whether
                                            // the upload goes ahead.
                                            try {
                                                zipManager.zipFile(getFileFolder(dbName).toString());
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // The archive sits beside the folder with ".zip"
                                            // appended. For example, a folder path ".../X" gives
                                            // ".../X.zip".
                                            String zipTemPath = getFileFolder(dbName).toString() + ".zip";
                                            zipValid = zipManager.isValid(zipTemPath);
                                        }

                                        // zipValid is a field and is only reassigned when the
                                        // folder exists. Without that step it keeps the result
                                        // from an earlier upload attempt.
                                        if (!zipValid) {
                                            AlertDialog.Builder warningWindow = new AlertDialog.Builder(MainActivityEdit.this);
                                            warningWindow.setTitle("ईरर (Error)!!!");
                                            warningWindow.setMessage("जिप फाईल बिग्रिएको छ, पुनः अपलोड गर्न प्रयास गर्नुहोस् |\n" +
                                                    "(Zip file is corrupted, Please try to upload again.)");
                                            warningWindow.setPositiveButton("हुन्छ", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                                                }
                                            });
                                            warningWindow.show();
                                        } else {
                                            // connectAction is set to 2 before the connectivity
                                            // task starts. The task only runs once the zip has
                                            // passed validation.
                                            connectAction = 2;
                                            CheckConnectivity refresh = new CheckConnectivity();
                                            refresh.execute();
                                        }
                                    } else {
                                        Alert("Cannot be Uploaded - Some of the file is missing.");
                                    }
                                }
                            });
                            warningWindow.setNegativeButton("बन्द गर्नुहोस्", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                    paramDialogInterface.dismiss();
                                }
                            });

                            warningWindow.show();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /* Load the report folders into the two tabs: names starting with '_' are uploaded, the rest are not. */
    public void tabLoadListViewData() {

        // New list objects are created on each call, so adapters built before this call keep the
        // previous lists.
        notUploadedReports = new ArrayList<>();
        uploadedReports = new ArrayList<>();
        notUploadedReports.clear();
        uploadedReports.clear();

        // listOfFolders runs first because the loop below reads itemList.
        listOfFolders();

        String nameProject = "";
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                nameProject = itemList.get(i);
                // Names of 7 characters or fewer are skipped. The length check also ensures
                // substring(0, 1) has a character to read. For example, "_ABCD123" (8 characters)
                // goes to the uploaded list and "ABCD1234" goes to the not-uploaded list.
                if (nameProject.length() > 7) {
                    ReportListviewModel addList = new ReportListviewModel();
                    addList.setProject_code(nameProject);
                    if (nameProject.substring(0, 1).equals("_")) {
                        uploadedReports.add(addList);
                    } else if (!nameProject.substring(0, 1).equals("_")) {
                        notUploadedReports.add(addList);
                    }
                }
            }
        }
    }

}
