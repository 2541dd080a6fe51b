package np.com.softwel.projectquestionnaire;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    /**
     * Built once when the class loads. It is used only below API 30, where getFileFolder falls
     * back to shared storage.
     */
    public static final String export_path = Environment.getExternalStorageDirectory() + "/QUESTIONNAIRE/";

    LinearLayout linearLayoutY, bankSection, bankLayout, extraSection,
            accountLayout, economicPostSection, economicPostLayout, auditLayout,
            formPanelE, formPanelF, formPanelG, formPanelJ, annualGeneralSectionBody;

    RecyclerView agmList, meetingList, accountList, economicPostList,
            insuranceList, operationStateList, auditList, renumerationList, bankList;

    Context context;
    int currentIndex = 0;
    int selectedPosition;

    TextView labelL, labelR, labelT, extraHeader, annualGeneralHeader, agmText, incomeSourceText,
			auditHeader, insuranceHeader, economicPostHeader, economicPostText, bankText, accountHeader;

    String dbName = "";
	/**
	 * Appended as the last part of every generated dbName.
	 */
	String userId = "00";
	    String formName = "";

    private RecyclerView.LayoutManager layoutManager;


    Spinner dbNameSpinner, institutionSpinner;

    Runnable meetingRefresh, agmRefresh, omsRefresh, auditRefresh, registrationCallback, pendingTask;

	GeneralMeetingModel[] generalMeetingModels;
	EconomicPostModel[] economicPostModels;
	AuditModel[] auditModels;
	InsuranceModel[] insuranceModels;
    BankModel[] bankModels;
    AccountModel[] accountModels;

	SqliteController controller;
    private RecyclerView.Adapter m_adapter, gm_adapter, ep_adapter, au_adapter, os_adapter,
            in_adapter, r_adapter, bank_adapter, ac_adapter;

    /**
     * Every header toggles one section between VISIBLE and GONE and shows a down arrow when
     * collapsed, an up arrow when open. All the views must be bound before this is called. Some
     * pairings are not by name: agmText controls bankSection, labelR controls formPanelE,
     * insuranceHeader controls formPanelF, labelT controls formPanelG and incomeSourceText
     * controls formPanelJ.
     */
    private void showHideLists(){
        labelL.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (linearLayoutY.getVisibility() == View.VISIBLE) {
                    linearLayoutY.setVisibility(View.GONE);
                    labelL.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    linearLayoutY.setVisibility(View.VISIBLE);
                    labelL.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        annualGeneralHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (annualGeneralSectionBody.getVisibility() == View.VISIBLE) {
                    annualGeneralSectionBody.setVisibility(View.GONE);
                    annualGeneralHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    annualGeneralSectionBody.setVisibility(View.VISIBLE);
                    annualGeneralHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        agmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bankSection.getVisibility() == View.VISIBLE) {
                    bankSection.setVisibility(View.GONE);
                    agmText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    bankSection.setVisibility(View.VISIBLE);
                    agmText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        accountHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (accountLayout.getVisibility() == View.VISIBLE) {
                    accountLayout.setVisibility(View.GONE);
                    accountHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    accountLayout.setVisibility(View.VISIBLE);
                    accountHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        economicPostHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (economicPostSection.getVisibility() == View.VISIBLE) {
                    economicPostSection.setVisibility(View.GONE);
                    economicPostHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    economicPostSection.setVisibility(View.VISIBLE);
                    economicPostHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        auditHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (auditLayout.getVisibility() == View.VISIBLE) {
                    auditLayout.setVisibility(View.GONE);
                    auditHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    auditLayout.setVisibility(View.VISIBLE);
                    auditHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        labelR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (formPanelE.getVisibility() == View.VISIBLE) {
                    formPanelE.setVisibility(View.GONE);
                    labelR.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    formPanelE.setVisibility(View.VISIBLE);
                    labelR.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        insuranceHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (formPanelF.getVisibility() == View.VISIBLE) {
                    formPanelF.setVisibility(View.GONE);
                    insuranceHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    formPanelF.setVisibility(View.VISIBLE);
                    insuranceHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        labelT.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (formPanelG.getVisibility() == View.VISIBLE) {
                    formPanelG.setVisibility(View.GONE);
                    labelT.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    formPanelG.setVisibility(View.VISIBLE);
                    labelT.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        economicPostText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (economicPostLayout.getVisibility() == View.VISIBLE) {
                    economicPostLayout.setVisibility(View.GONE);
                    economicPostText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    economicPostLayout.setVisibility(View.VISIBLE);
                    economicPostText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        extraHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (extraSection.getVisibility() == View.VISIBLE) {
                    extraSection.setVisibility(View.GONE);
                    extraHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    extraSection.setVisibility(View.VISIBLE);
                    extraHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        incomeSourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (formPanelJ.getVisibility() == View.VISIBLE) {
                    formPanelJ.setVisibility(View.GONE);
                    incomeSourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    formPanelJ.setVisibility(View.VISIBLE);
                    incomeSourceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

        bankText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (bankLayout.getVisibility() == View.VISIBLE) {
                    bankLayout.setVisibility(View.GONE);
                    bankText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                } else {
                    bankLayout.setVisibility(View.VISIBLE);
                    bankText.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
                }
            }
        });

    }

    /**
     * "Use Existing" only dismisses the dialog. Because it is cancelable, back or an outside tap
     * also closes it without calling noListener.
     */
    public static void trainingAlertMessage(final Context context, String message, DialogInterface.OnClickListener noListener) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Use Existing", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("No", noListener);
        alertDialogBuilder.show();
    }

    /**
     * Not cancelable, so OK is the only way to close it.
     */
    public void Alert(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder.setTitle("Alert!");
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Only creates the runnables and runs none of them. Each one re-queries the controller and
     * swaps in a new adapter, so it must run on the UI thread after the lists and the controller
     * are set.
     */
    public void callRunnables(){
		meetingRefresh = new Runnable() {
			@Override
			public void run() {
				m_adapter = new Meeting_Adapter(context, controller.getMeeting());
				meetingList.setAdapter(m_adapter);
				m_adapter.notifyDataSetChanged();
				meetingList.refreshDrawableState();
			}
		};
		
		agmRefresh = new Runnable() {
			@Override
			public void run() {
				gm_adapter = new Annual_General_Adapter(context, controller.getGeneralMeeting());
				agmList.setAdapter(gm_adapter);
				gm_adapter.notifyDataSetChanged();
				agmList.refreshDrawableState();
			}
		};
		
		omsRefresh = new Runnable() {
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

		registrationCallback = new Runnable() {
			@Override
			public void run() {
				r_adapter = new Renumeration_Adapter(context, controller.getRenumeration());
				renumerationList.setAdapter(r_adapter);
				r_adapter.notifyDataSetChanged();
				renumerationList.refreshDrawableState();
			}
		};
		
		pendingTask = new Runnable() {
			@Override
			public void run() {
				in_adapter = new Insurance_Adapter(context, controller.getInsurance());
				insuranceList.setAdapter(in_adapter);
				in_adapter.notifyDataSetChanged();
				insuranceList.refreshDrawableState();
				}
			};

    }

    /**
     * Milliseconds since the epoch as a decimal string, so values from the same clock sort and
     * compare by time.
     */
    public String createTimeStamp() {
        return Long.toString(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Only direct children are deleted. A child that is a non-empty directory survives, and then
     * the folder delete also fails, because File.delete does not remove non-empty directories.
     */
    public void deleteTempFolder() {
        File folder = getFileFolder("tempFolder");
        if (folder.isDirectory()) {
            String[] children = folder.list();
            for (int i = 0; i < children.length; i++) {
                new File(folder, children[i]).delete();
            }
            folder.delete();
        }
    }

	/**
	 * The name is institution_fiscal_timestamp_userId. For the institution item "ABC--Bank", the
	 * fiscal item "2080/81" and time T, the result is "ABC_208081_T_00". The fiscal item must
	 * contain a "/" or indexing [1] throws.
	 */
	public void generateDBname() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String[] fiscal_yr = dbNameSpinner.getSelectedItem().toString().trim().split("/");
		String fiscalyr = fiscal_yr[0] + fiscal_yr[1];
		// Only the text before the first "--" in the institution item is kept.
		dbName = institutionSpinner.getSelectedItem().toString().trim().split("--")[0];
		dbName = dbName + "_" + fiscalyr + "_" + dateFormat.format(date) + "_" + userId;
		// Keep the data folder in step with the new name
		if (!formName.equals("") && !formName.equals(dbName)) {
			if (renameFolderOnDbnameChange(formName, dbName)) {
				formName = dbName;
			}
		}
	}

    /**
     * Seeds one blank row with id "1", then builds the adapter from the controller's full list, so
     * the seed row is part of what is shown. A fresh LinearLayoutManager is needed because one
     * LayoutManager cannot be attached to two RecyclerViews.
     */
    public void getAccount() {
        layoutManager = new LinearLayoutManager(context);
        accountList.setLayoutManager(layoutManager);
        accountModels = new AccountModel[]{
				new AccountModel("1", "", "")
		};
        int mSize = accountModels.length;
        for (int i = 0; i < mSize; i++) {
            controller.addAccount(accountModels[i]);
        }
        ac_adapter = new Account_Adapter(context, controller.getAccount());
        accountList.setAdapter(ac_adapter);
    }

	/**
	 * Same pattern as getAccount: one blank seed row, then the adapter is built from the stored
	 * list.
	 */
	public void getAudit() {
		layoutManager = new LinearLayoutManager(context);
		auditList.setLayoutManager(layoutManager);
		auditModels = new AuditModel[]{
				new AuditModel("1", "", "", "")
		};
		int mSize = auditModels.length;
		for (int i = 0; i < mSize; i++) {
			controller.addAudit(auditModels[i]);
		}
		au_adapter = new Audit_Adapter(context, controller.getAudit());
		auditList.setAdapter(au_adapter);
	}

    /**
     * Same pattern as getAccount for the bank list.
     */
    public void getBankInfo() {
        layoutManager = new LinearLayoutManager(context);
        bankList.setLayoutManager(layoutManager);
        bankModels = new BankModel[]{
				new BankModel("1", "", "")
		};
        int mSize = bankModels.length;
        for (int i = 0; i < mSize; i++) {
            controller.addBankInfo(bankModels[i]);
        }
        bank_adapter = new Bank_Adapter(context, controller.getBankInfo());
        bankList.setAdapter(bank_adapter);
    }

	/**
	 * Same pattern as getAccount for the economic post list.
	 */
	public void getEconomicPost() {
		layoutManager = new LinearLayoutManager(context);
		economicPostList.setLayoutManager(layoutManager);
		economicPostModels = new EconomicPostModel[]{
				new EconomicPostModel("1", "", "", "", "")
		};
		int mSize = economicPostModels.length;
		for (int i = 0; i < mSize; i++) {
			controller.addEconomicPost(economicPostModels[i]);
		}
		ep_adapter = new Economic_Post_Adapter(context, controller.getEconomicPost());
		economicPostList.setAdapter(ep_adapter);
	}

    public File getFile(String folderName, String fileName) {
        File file = new File(getFileFolder(folderName), fileName);
        return file;
    }

    /**
     * On API 30 and above this uses the app-specific external directory, which getExternalFilesDir
     * creates itself. It can return null when storage is unavailable. Below API 30 it uses the
     * shared QUESTIONNAIRE path and creates it with mkdirs, whose result is not checked. An empty
     * folderName gives the root QUESTIONNAIRE folder.
     */
    public File getFileFolder(String folderName) {
        File dir;
        if (Build.VERSION.SDK_INT > 29) {
            if (folderName.equals("")) {
                dir = getExternalFilesDir("QUESTIONNAIRE/");
            } else {
                dir = getExternalFilesDir("QUESTIONNAIRE/" + folderName + "/");
            }
        } else {
            if (folderName.equals("")) {
                dir = new File(export_path);
            } else {
                dir = new File(export_path + folderName + "/");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }

    String currentFiscalYear;
    public String[] post_fiscal_year = new String[4];
    public String[] pre_fiscal_year = new String[3];
    public String[] financial_yr = new String[7];

    public void getFiscalYear() {
        // The date is formatted as yyyy/MM/dd so the fixed substring offsets below pick out year
        // (0-4), month (5-7) and day (8-10).
        SimpleDateFormat fiscal = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        String date_str = fiscal.format(date);
        String yr = date_str.substring(0, 4);
        String month = date_str.substring(5, 7);
        String day = date_str.substring(8, 10);

        int year = Integer.parseInt(yr);
        int mth = Integer.parseInt(month);
        int days = Integer.parseInt(day);

        DateConversion dt_con = new DateConversion();
        String n = dt_con.toBS(year, mth, days);


        // Months up to the fourth BS month still belong to the previous fiscal year
        int n_month = Integer.valueOf(n.substring(5, 7));
        // For n = "2080/03/15", the month is 3, so n_year = 79 and currentFiscalYear = "2079/80".
        // For n = "2080/06/01", n_year = 80 and the result is "2080/81".
        int n_year;
        if (n_month <= 4) {
            n_year = Integer.valueOf(n.substring(2, 4)) - 1;
        } else {
            n_year = Integer.valueOf(n.substring(2, 4));
        }
        currentFiscalYear = n.substring(0, 2) + String.valueOf(n_year) + "/" + String.valueOf(n_year + 1);

        int j;
        // With n_year = 80 this gives pre_fiscal_year = {"2079/80", "2078/79", "2077/78"}, newest
        // first. financial_yr[0..2] gets the same three years oldest first, so financial_yr stays
        // in ascending order.
        for (int i = 0; i < 3; i++) {
            j = n_year - i;
            pre_fiscal_year[i] = n.substring(0, 2) + String.valueOf(j - 1) + "/" + String.valueOf(j);
            financial_yr[2 - i] = n.substring(0, 2) + String.valueOf(j - 1) + "/" + String.valueOf(j);
        }

        // With n_year = 80 this gives "2080/81" to "2083/84" in financial_yr[3..6]. The array
        // sizes 3, 4 and 7 must match these loop bounds.
        for (int i = 0; i < 4; i++) {
            j = n_year + i;
            post_fiscal_year[i] = n.substring(0, 2) + String.valueOf(j) + "/" + String.valueOf(j + 1);
            financial_yr[i + 3] = n.substring(0, 2) + String.valueOf(j) + "/" + String.valueOf(j + 1);
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, financial_yr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dbNameSpinner.setAdapter(adapter);
        // financial_yr[3] is always built the same way as currentFiscalYear, so the match lands on
        // index 3.
        for (int i = 0; i < dbNameSpinner.getCount(); i++) {
            if (dbNameSpinner.getItemAtPosition(i).equals(currentFiscalYear)) {
                dbNameSpinner.setSelection(i);
            }
        }
    }

	/**
	 * Same pattern as getAccount for the general meeting list.
	 */
	public void getGeneralMeetings() {
		layoutManager = new LinearLayoutManager(context);
		agmList.setLayoutManager(layoutManager);
		generalMeetingModels = new GeneralMeetingModel[]{
				new GeneralMeetingModel("1", "", "", "")
		};
		int mSize = generalMeetingModels.length;
		for (int i = 0; i < mSize; i++) {
			controller.addGeneralMeetings(generalMeetingModels[i]);
		}
		gm_adapter = new Annual_General_Adapter(context, controller.getGeneralMeeting());
		agmList.setAdapter(gm_adapter);
	}

	/**
	 * Same pattern as getAccount for the insurance list.
	 */
	public void getInsurance() {
		layoutManager = new LinearLayoutManager(context);
		insuranceList.setLayoutManager(layoutManager);
		insuranceModels = new InsuranceModel[]{
				new InsuranceModel("1", "", "", "")
		};
		int mSize = insuranceModels.length;
		for (int i = 0; i < mSize; i++) {
			controller.addInsurance(insuranceModels[i]);
		}
		in_adapter = new Insurance_Adapter(context, controller.getInsurance());
		insuranceList.setAdapter(in_adapter);
	}

}
