package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import it.sauronsoftware.ftp4j.FTPClient;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import okhttp3.MultipartBody;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
   private EditText username, password;
   EditText emailField;
   TextView statusText;
   private ProgressDialog progressDialog;
   OkhttpParser httpParser = new OkhttpParser();
   int retryCount, currentIndex = 0, fetchMode = 0;
   String resultMessage = "";
   SharedPreferences preferences;
   String loginName = "";
   String loginPassword = "";
   String userId = "00";
   SharedPreferences.Editor preferencesEditor;
   public ArrayList<WaterSourceModel> waterSourceModel = new ArrayList<>();
   Runnable omsRefresh, pendingTask, auditRefresh;
   Runnable registrationCallback;
   public ArrayList<BankModel> bankModel = new ArrayList<>();
   RenumerationModel[] renumerationModels;
   boolean trainingMode = false;

   @SuppressLint("StaticFieldLeak")
   private class ValidateUser extends AsyncTask<String, String, Integer> {
      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         progressDialog.setMessage("Checking user....");
      }

      @Override
      protected Integer doInBackground(String... strings) {
         resultMessage = "";
         MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                 .addFormDataPart("Email", username.getText().toString().trim())
                 .addFormDataPart("Password", password.getText().toString().trim()).build();
         JSONObject jObj;
         if (trainingMode) {
            jObj = httpParser.postRequest("https://training.questionnaire.example/api/fetchData/CheckUser", multipartBody);

         } else {
            jObj = httpParser.postRequest("https://questionnaire.example/api/fetchData/CheckUser", multipartBody);

         }
         if (jObj != null) {
            Log.i("ValidateUser", "User: " + jObj.toString());
            try {
               if (jObj.getBoolean("result")) {
                  if (jObj.has("message")) {
                     resultMessage = jObj.getString("message");
                  } else {
                     resultMessage = "Login Successful";
                  }
                  if (jObj.has("UserID")) {
                     userId = jObj.getString("UserID");
                  } else {
                     userId = "00";
                  }
                  return 1;
               } else {
                  if (jObj.has("message")) {
                     resultMessage = jObj.getString("message");
                  } else {
                     resultMessage = "Login Failed";
                  }
                  return 2;
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
         return 0;
      }

      @Override
      protected void onPostExecute(Integer result) {
         super.onPostExecute(result);
         if (result == 1) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferencesEditor = preferences.edit();
            loginName = username.getText().toString().trim();
            loginPassword = password.getText().toString().trim();
            preferencesEditor.putString("username", loginName);
            preferencesEditor.putString("password", loginPassword);
            preferencesEditor.putString("user_id", userId);
            preferencesEditor.putBoolean("isTraining", trainingMode);
            if (trainingMode) {
               statusText.setVisibility(View.VISIBLE);
            } else {
               statusText.setVisibility(View.GONE);
            }
            preferencesEditor.apply();
            emailField.setText(loginName);
            progressDialog.dismiss();
            Alert(resultMessage);
         } else if (result == 2) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferencesEditor = preferences.edit();
            preferencesEditor.remove("username");
            preferencesEditor.remove("password");
            preferencesEditor.remove("user_id");
            preferencesEditor.remove("isTraining");
            preferencesEditor.commit();
            username.setText("");
            password.setText("");
            emailField.setText("");
            loginName = preferences.getString("username", "");
            loginPassword = preferences.getString("password", "");
            userId = preferences.getString("user_id", "00");
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), resultMessage, Toast.LENGTH_LONG).show();
         } else {
            progressDialog.dismiss();
            Alert(resultMessage);
         }
      }
   }

   public class Water_Source_Adapter extends RecyclerView.Adapter<Water_Source_Adapter.ViewHolder> {
      private LayoutInflater inflater;
      ArrayList<WaterSourceModel> waterSourceList;
      WaterSourceModel[] waterSourceModels;
      ArrayList<ViewHolder> holders = new ArrayList<>();

      WaterSourceModel[] collectWaterSources() {
         waterSourceModel = new ArrayList<>();
         waterSourceModels = new WaterSourceModel[waterSourceList.size()];
         for (int i = 0; i < waterSourceList.size(); i++) {
            WaterSourceModel w = new WaterSourceModel();
            w.setSn(holders.get(i).tv_sn.getText().toString().trim());
            w.setWater_source(holders.get(i).waterSourceField.getText().toString().trim());
            w.setCondition(holders.get(i).conditionSpinner.getSelectedItem().toString().trim());
            w.setWater_flow(holders.get(i).waterFlowSpinner.getSelectedItem().toString().trim());
            waterSourceModels[i] = w;
         }
         return waterSourceModels;

      }

      public class ViewHolder extends RecyclerView.ViewHolder {
         private TextView tv_sn;
         EditText waterSourceField;
         Spinner conditionSpinner;
         Spinner waterFlowSpinner;

         public ViewHolder(View view) {
            super(view);
            tv_sn = view.findViewById(R.id.tv_sn);
            waterSourceField = view.findViewById(R.id.et_water_source);
            conditionSpinner = view.findViewById(R.id.sp_condition);
            waterFlowSpinner = view.findViewById(R.id.sp_water_flow);

         }
      }

      public Water_Source_Adapter(Context context, ArrayList<WaterSourceModel> data) {
         inflater = LayoutInflater.from(context);
         waterSourceList = data;
      }

      @Override
      public Water_Source_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.custom_water_source_layout, parent, false);
         ViewHolder holder = new ViewHolder(view);
         holders.add(holder);
         return holder;
      }

      @Override
      public void onBindViewHolder(final Water_Source_Adapter.ViewHolder holder, int position) {
         holder.tv_sn.setText(waterSourceList.get(position).getSn());
         holder.waterSourceField.setText(waterSourceList.get(position).getWater_source());
         for (int i = 0; i < holder.conditionSpinner.getCount(); i++) {
            if (holder.conditionSpinner.getItemAtPosition(i).equals(waterSourceList.get(position).getCondition())) {
               holder.conditionSpinner.setSelection(i);
            }
         }
         for (int i = 0; i < holder.waterFlowSpinner.getCount(); i++) {
            if (holder.waterFlowSpinner.getItemAtPosition(i).equals(waterSourceList.get(position).getWater_flow())) {
               holder.waterFlowSpinner.setSelection(i);
            }
         }
      }

      @Override
      public int getItemCount() {
         return waterSourceList.size();
      }



   }

   public class Bank_Adapter extends RecyclerView.Adapter<Bank_Adapter.ViewHolder> {
      private LayoutInflater inflater;
      ArrayList<BankModel> bankList;
      BankModel[] bankModels;
      ArrayList<ViewHolder> holders = new ArrayList<>();

      BankModel[] collectBankModels() {
         bankModel = new ArrayList<>();
         bankModels = new BankModel[bankList.size()];
         for (int i = 0; i < bankList.size(); i++) {
            BankModel b = new BankModel();
            b.setSn(holders.get(i).tv_sn.getText().toString().trim());
            b.setBank_acc(holders.get(i).bankAccountSpinner.getSelectedItem().toString().trim());
            b.setBank_name(holders.get(i).bankNameField.getText().toString().trim());
            bankModels[i] = b;
         }

         return bankModels;

      }


      public class ViewHolder extends RecyclerView.ViewHolder {
         private TextView tv_sn;
         EditText bankNameField;
         Spinner bankAccountSpinner;

         public ViewHolder(View view) {
            super(view);
            tv_sn = view.findViewById(R.id.tv_sn);
            bankNameField = view.findViewById(R.id.et_bank_name);
            bankAccountSpinner = view.findViewById(R.id.sp_bank);
         }
      }
      public Bank_Adapter(Context context, ArrayList<BankModel> data) {
         inflater = LayoutInflater.from(context);
         bankList = data;
      }

      @Override
      public Bank_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = inflater.inflate(R.layout.custom_banking_information, parent, false);
         ViewHolder holder = new ViewHolder(view);
         holders.add(holder);
         return holder;
      }

      @Override
      public void onBindViewHolder(final Bank_Adapter.ViewHolder holder, int position) {
         holder.tv_sn.setText(bankList.get(position).getSn());
         holder.bankNameField.setText(bankList.get(position).getBank_name());
         for (int i = 0; i < holder.bankAccountSpinner.getCount(); i++) {
            if (holder.bankAccountSpinner.getItemAtPosition(i).equals(bankList.get(position).getBank_acc())) {
               holder.bankAccountSpinner.setSelection(i);
            }
         }
         holder.bankAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               if (holder.bankAccountSpinner.getSelectedItem().toString().trim().equals("छैन")) {
                  holder.bankNameField.setEnabled(false);
                  holder.bankNameField.setText("");
               } else {
                  holder.bankNameField.setEnabled(true);
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
         });
      }

      @Override
      public int getItemCount() {
         return bankList.size();
      }



   }

   @SuppressLint("StaticFieldLeak")
   class CheckConnectivity extends AsyncTask<String, String, Boolean> {
      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         progressDialog = new ProgressDialog(MainActivity.this);
         progressDialog.setMessage("Checking Internet Connection....");
         progressDialog.setIndeterminate(false);
         progressDialog.setCancelable(false);
         progressDialog.show();
      }

      @Override
      protected Boolean doInBackground(String... strings) {
         ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

         NetworkInfo[] netInfo = connectivity.getAllNetworkInfo();
         for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
               if (ni != null && ni.isConnected()) {
                  try {
                     URL url = new URL("http://www.google.com.np");
                     HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                     urlc.setConnectTimeout(0);
                     urlc.connect();
                     if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
                        return true;
                  } catch (MalformedURLException e) {
                     e.printStackTrace();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
                  boolean isOnline=isOnline();
                  if(isOnline)
                     return true;
               }

            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
               if (ni != null && ni.isConnected()) {
                  try {
                     URL url = new URL("http://www.google.com.np");
                     HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                     urlc.setConnectTimeout(0);
                     urlc.connect();
                     if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK)
                        return true;
                  } catch (MalformedURLException e) {
                     e.printStackTrace();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
                  boolean isOnline=isOnline();
                  if(isOnline)
                     return true;

               }

            }

         }
         return false;
      }

      @Override
      protected void onPostExecute(Boolean result) {
         super.onPostExecute(result);
         if (result) {
            if (fetchMode == 0) {
               new GetSyncData().execute();
            }
            if (fetchMode == 1) {
               new GetProjects().execute();
            }
            if (fetchMode == 2) {

               progressDialog.dismiss();
               new CheckRegistration().execute();
            }
            if (fetchMode == 3) {
               new ValidateUser().execute();
            }
         } else {

            progressDialog.dismiss();
            connectivityMessage();
         }
      }

      private void connectivityMessage() {

         AlertDialog.Builder diag = new AlertDialog.Builder(MainActivity.this);
         diag.setTitle("Alert!!!");
         diag.setMessage("No Internet Connection!!");

         diag.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
               arg0.dismiss();
            }
         });
         diag.show();
      }
   }

   public class ListviewAdapter2 extends BaseAdapter {
      private ArrayList<ReportListviewModel> UtabListdata = new ArrayList<>();
      private LayoutInflater layoutInflater;

      public ListviewAdapter2(Context aContext, ArrayList<ReportListviewModel> listdata) {
         this.UtabListdata = listdata;
         layoutInflater = LayoutInflater.from(aContext);
      }

      String currentProjectCode;

      @Override
      public int getCount() {
         return UtabListdata.size();
      }

      @Override
      public Object getItem(int position) {
         return position;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      class ViewHolder {
         TextView projectCodeView;
         TextView fiscalYearView;
         TextView backupProjectCodeView;
         TextView dateTakenView;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_upload_row, null);
            holder = new ViewHolder();
            holder.projectCodeView = (TextView) convertView.findViewById(R.id.project_code);
            holder.fiscalYearView = (TextView) convertView.findViewById(R.id.fiscal_year);
            holder.dateTakenView = (TextView) convertView.findViewById(R.id.date_taken);
            holder.backupProjectCodeView = (TextView) convertView.findViewById(R.id.backup_project_code);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }
         currentProjectCode = UtabListdata.get(position).getProject_code();
         String[] codeStringParts = currentProjectCode.substring(1).split("_");
         holder.backupProjectCodeView.setText(currentProjectCode);
         try {
            if (codeStringParts.length == 4 && codeStringParts[0].length() <= 9) {
               String date_trans = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4);
               String year_date = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4, 6) + "/" + codeStringParts[2].substring(6, 8) + " " + codeStringParts[2].substring(8, 10) + ":" + codeStringParts[2].substring(10, 12) + ":" + codeStringParts[2].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else if (codeStringParts.length == 4) {
               String date_trans = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4);
               String year_date = codeStringParts[3].substring(0, 4) + "/" + codeStringParts[3].substring(4, 6) + "/" + codeStringParts[3].substring(6, 8) + " " + codeStringParts[3].substring(8, 10) + ":" + codeStringParts[3].substring(10, 12) + ":" + codeStringParts[3].substring(12);
               holder.projectCodeView.setText(codeStringParts[1]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else if (codeStringParts.length == 3) {
               String date_trans = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4);
               String year_date = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4, 6) + "/" + codeStringParts[2].substring(6, 8) + " " + codeStringParts[2].substring(8, 10) + ":" + codeStringParts[2].substring(10, 12) + ":" + codeStringParts[2].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else if (codeStringParts.length == 2) {
               String year_date = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4, 6) + "/" + codeStringParts[1].substring(6, 8) + " " + codeStringParts[1].substring(8, 10) + ":" + codeStringParts[1].substring(10, 12) + ":" + codeStringParts[1].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.dateTakenView.setText(year_date);
            }
         } catch (Exception e) {
            holder.projectCodeView.setText(currentProjectCode.substring(1));
         }
         return convertView;
      }


   }

   public class ListviewAdapter1 extends BaseAdapter {
      private ArrayList<ReportListviewModel> tabListdata = new ArrayList<>();
      private LayoutInflater layoutInflater;


      public ListviewAdapter1(Context aContext, ArrayList<ReportListviewModel> listdata) {
         this.tabListdata = listdata;
         layoutInflater = LayoutInflater.from(aContext);
      }

      String currentProjectCode;

      @Override
      public int getCount() {
         return tabListdata.size();
      }

      @Override
      public Object getItem(int position) {
         return position;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      class ViewHolder {
         TextView projectCodeView;
         TextView fiscalYearView;
         TextView dateTakenView;
         TextView backupProjectCodeView;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
         if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.custom_upload_row, null);
            holder = new ViewHolder();
            holder.projectCodeView = (TextView) convertView.findViewById(R.id.project_code);
            holder.fiscalYearView = (TextView) convertView.findViewById(R.id.fiscal_year);
            holder.dateTakenView = (TextView) convertView.findViewById(R.id.date_taken);
            holder.backupProjectCodeView = (TextView) convertView.findViewById(R.id.backup_project_code);
            convertView.setTag(holder);
         } else {
            holder = (ViewHolder) convertView.getTag();
         }
         currentProjectCode = tabListdata.get(position).getProject_code();
         String[] codeStringParts = currentProjectCode.split("_");
         holder.backupProjectCodeView.setText(currentProjectCode);
         try {
            if (codeStringParts.length == 4 && codeStringParts[0].length() <= 9) {
               String date_trans = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4);
               String year_date = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4, 6) + "/" + codeStringParts[2].substring(6, 8) + " " + codeStringParts[2].substring(8, 10) + ":" + codeStringParts[2].substring(10, 12) + ":" + codeStringParts[2].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else if (codeStringParts.length == 4) {
               String date_trans = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4);
               String year_date = codeStringParts[3].substring(0, 4) + "/" + codeStringParts[3].substring(4, 6) + "/" + codeStringParts[3].substring(6, 8) + " " + codeStringParts[3].substring(8, 10) + ":" + codeStringParts[3].substring(10, 12) + ":" + codeStringParts[3].substring(12);
               holder.projectCodeView.setText(codeStringParts[1]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else if (codeStringParts.length == 3) {
               String date_trans = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4);
               String year_date = codeStringParts[2].substring(0, 4) + "/" + codeStringParts[2].substring(4, 6) + "/" + codeStringParts[2].substring(6, 8) + " " + codeStringParts[2].substring(8, 10) + ":" + codeStringParts[2].substring(10, 12) + ":" + codeStringParts[2].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.fiscalYearView.setText(date_trans);
               holder.dateTakenView.setText(year_date);
            } else {
               String year_date = codeStringParts[1].substring(0, 4) + "/" + codeStringParts[1].substring(4, 6) + "/" + codeStringParts[1].substring(6, 8) + " " + codeStringParts[1].substring(8, 10) + ":" + codeStringParts[1].substring(10, 12) + ":" + codeStringParts[1].substring(12);
               holder.projectCodeView.setText(codeStringParts[0]);
               holder.dateTakenView.setText(year_date);
            }
         } catch (Exception e) {
            holder.projectCodeView.setText(currentProjectCode);
         }
         return convertView;
      }


   }

   private static class FTPUtility {
      public static FTPClient connect(String url, String user, String password) {
         FTPClient client = new FTPClient();
         Log.d("FTP", "Connecting to " + url);

         try {
            client.setType(FTPClient.TYPE_BINARY);
            client.connect(url);
            client.login(user, password);

            return client;
         } catch (Exception e) {
            e.printStackTrace();
         }

         return null;
      }

   }

}
