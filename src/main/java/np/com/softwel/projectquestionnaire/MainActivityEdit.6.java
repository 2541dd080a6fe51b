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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit screen with three editable row lists (water source, economic, bank). Network work is
 * chained as CheckConnectivity, then CheckRegistration or ValidateUser.
 */
public class MainActivityEdit extends AppCompatActivity {
    int counter = 0;
    String message = "";
    String savedUsername = "";
    String savedPassword = "";
    int connectAction = 0;
    List<String> itemList = new ArrayList<>();
    public ArrayList<EconomicPostModel> economicPostModel = new ArrayList<>();
    public ArrayList<WaterSourceModel> waterSourceModel = new ArrayList<>();
    public ArrayList<BankModel> bankModel = new ArrayList<>();
    OkhttpParser httpParser = new OkhttpParser();
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    private boolean isTraining = false;
    Runnable loadRunnable;
    Runnable auditRefresh;
    Runnable generalMeetingRefresh;
    TextView trainingLabel;
    private EditText username;
    private EditText password;
    private ProgressDialog progressDialog;

    /**
     * Checks savedUsername/savedPassword against CheckUser. On success it stores the credentials;
     * on rejection it clears them.
     */
    @SuppressLint("StaticFieldLeak")
    private class ValidateUser extends AsyncTask<String, String, Integer> {
        /**
         * Result codes: 1 means the server reported result true, 2 means it reported false, 0
         * means no response or unparsable JSON. message is set on every path so onPostExecute can
         * show it.
         */
        @Override
        protected Integer doInBackground(String... strings) {
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Email", savedUsername)
                    .addFormDataPart("Password", savedPassword)
                    .build();
            JSONObject userObject;
            // isTraining picks between the training and live CheckUser endpoints. The same flag is
            // saved on success.
            if (isTraining) {
                userObject = httpParser.postRequest("https://training.questionnaire.example/api/fetchData/CheckUser", requestBody);
            } else {
                userObject = httpParser.postRequest("https://questionnaire.example/api/fetchData/CheckUser", requestBody);
            }
            if (userObject != null) {
                Log.i("ValidateUser", "User: " + userObject.toString());
                try {
                    if (userObject.getBoolean("result")) {
                        if (userObject.has("message")) {
                            message = userObject.getString("message");
                        } else {
                            message = "Login Successful";
                        }
                        return 1;
                    } else {
                        if (userObject.has("message")) {
                            message = userObject.getString("message");
                        } else {
                            message = "Login Failed";
                        }
                        return 2;
                    }
                } catch (JSONException e) {
                    message = e.toString();
                    e.printStackTrace();
                }
            } else {
                message = "No response from server";
            }


            return 0;
        }

        @Override
        protected void onPostExecute(Integer value) {
            super.onPostExecute(value);
            if (value == 1) {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();
                // The stored credentials are read again from the text fields at this point,
                // trimmed, rather than taken from the values just sent.
                savedUsername = username.getText().toString().trim();
                savedPassword = password.getText().toString().trim();
                preferencesEditor.putString("username", savedUsername);
                preferencesEditor.putString("password", savedPassword);
                preferencesEditor.putBoolean("isTraining", isTraining);
                if (isTraining) {
                    trainingLabel.setVisibility(View.VISIBLE);
                } else {
                    trainingLabel.setVisibility(View.GONE);
                }
                // apply() writes in the background. The in-memory preferences already hold the new
                // values.
                preferencesEditor.apply();
                progressDialog.dismiss();
                Alert(message);
            } else if (value == 2) {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();
                // A rejected login clears the stored credentials and the training flag.
                preferencesEditor.remove("username");
                preferencesEditor.remove("password");
                preferencesEditor.remove("isTraining");

                preferencesEditor.commit();
                username.setText("");
                password.setText("");
                // The keys were just removed, so both reads return the default "" and the saved
                // fields end up empty.
                savedUsername = preferences.getString("username", "");
                savedPassword = preferences.getString("password", "");

                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                Alert(message);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Checking user....");
        }
    }


    /**
     * Rechecks the stored credentials before an upload. It starts PostUploadFile only when the
     * server accepts them.
     */
    @SuppressLint("StaticFieldLeak")
    private class CheckRegistration extends AsyncTask<String, String, Integer> {
        /**
         * Same request and result codes as ValidateUser. Code 1 continues to PostUploadFile
         * instead of saving the credentials.
         */
        @Override
        protected Integer doInBackground(String... strings) {
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Email", savedUsername)
                    .addFormDataPart("Password", savedPassword)
                    .build();
            JSONObject userObject;
            if (isTraining) {
                userObject = httpParser.postRequest("https://training.questionnaire.example/api/fetchData/CheckUser", requestBody);
            } else {
                userObject = httpParser.postRequest("https://questionnaire.example/api/fetchData/CheckUser", requestBody);
            }
            if (userObject != null) {
                Log.i("ValidateUser", "User: " + userObject.toString());
                try {
                    if (userObject.getBoolean("result")) {
                        if (userObject.has("message")) {
                            message = userObject.getString("message");
                        } else {
                            message = "Login Successful";
                        }
                        return 1;
                    } else {
                        if (userObject.has("message")) {
                            message = userObject.getString("message");
                        } else {
                            message = "Login Failed";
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
        protected void onPostExecute(Integer value) {
            super.onPostExecute(value);
            if (value == 1) {
                progressDialog.dismiss();
                // Runs only after the server accepts the stored credentials.
                new PostUploadFile().execute();
            } else if (value == 2) {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                preferencesEditor = preferences.edit();
                // Unlike ValidateUser, this clears only the credentials. The isTraining flag is
                // kept.
                preferencesEditor.remove("username");
                preferencesEditor.remove("password");

                preferencesEditor.commit();
                username.setText("");
                password.setText("");
                savedUsername = preferences.getString("username", "");
                savedPassword = preferences.getString("password", "");
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                Alert(message);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Checking user....");
        }
    }

    boolean flagPending;

    /**
     * Row adapter whose holders list lets collectWaterSourceModels read back the values the user
     * edited.
     */
    public class Water_Source_Adapter extends RecyclerView.Adapter<Water_Source_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();

        private LayoutInflater inflater;
        ArrayList<WaterSourceModel> items;

        public Water_Source_Adapter(Context context, ArrayList<WaterSourceModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            EditText waterSourceField;
            Spinner conditionSpinner;
            Spinner waterFlowSpinner;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = itemView.findViewById(R.id.tv_sn);
                waterSourceField = itemView.findViewById(R.id.et_water_source);
                conditionSpinner = itemView.findViewById(R.id.sp_condition);
                waterFlowSpinner = itemView.findViewById(R.id.sp_water_flow);

            }
        }

        WaterSourceModel[] waterSourceModelArray;

        /**
         * collectWaterSourceModels reads holders by item index, so it relies on exactly one holder
         * per item, created in item order. That holds only while every row has been created and
         * none has been recycled. If fewer holders exist than items, holders.get(i) throws. It
         * also swaps the outer waterSourceModel field for a new empty list and returns the values
         * only in the array.
         */
        WaterSourceModel[] collectWaterSourceModels() {
            waterSourceModel = new ArrayList<>();
            waterSourceModelArray = new WaterSourceModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                WaterSourceModel model = new WaterSourceModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setWater_source(holders.get(i).waterSourceField.getText().toString().trim());
                model.setCondition(holders.get(i).conditionSpinner.getSelectedItem().toString().trim());
                model.setWater_flow(holders.get(i).waterFlowSpinner.getSelectedItem().toString().trim());
                waterSourceModelArray[i] = model;
            }
            return waterSourceModelArray;
        }

        // binds the data to the views for each row
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.waterSourceField.setText(items.get(position).getWater_source());

            // The last matching entry wins. With no match the spinner keeps its current selection,
            // which for a reused holder may belong to another row.
            for (int j = 0; j < holder.conditionSpinner.getCount(); j++) {
                if (holder.conditionSpinner.getItemAtPosition(j).equals(items.get(position).getCondition())) {
                    holder.conditionSpinner.setSelection(j);
                }

            }
            for (int j = 0; j < holder.waterFlowSpinner.getCount(); j++) {
                if (holder.waterFlowSpinner.getItemAtPosition(j).equals(items.get(position).getWater_flow())) {
                    holder.waterFlowSpinner.setSelection(j);
                }

            }


        }


        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_water_source_layout, viewGroup, false);
            Water_Source_Adapter.ViewHolder newHolder;
            newHolder = new Water_Source_Adapter.ViewHolder(view);
            // Holders are appended in creation order and never removed. The collect method depends
            // on this order matching item positions.
            this.holders.add(newHolder);
            return newHolder;
        }
    }

    /**
     * Row adapter whose holders list lets collectEconomicPostModels read back the edited values.
     */
    public class Economic_Post_Adapter extends RecyclerView.Adapter<Economic_Post_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();

        private LayoutInflater inflater;
        ArrayList<EconomicPostModel> items;

        public Economic_Post_Adapter(Context context, ArrayList<EconomicPostModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            private EditText et_water_tariff;
            private EditText et_income;
            private EditText et_help;
            private EditText et_expense;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = itemView.findViewById(R.id.tv_sn);
                et_water_tariff = itemView.findViewById(R.id.et_water_tariff);
                et_income = itemView.findViewById(R.id.et_income);
                et_help = itemView.findViewById(R.id.et_help);
                et_expense = itemView.findViewById(R.id.et_expense);
            }
        }

        EconomicPostModel[] economicPostModelArray;

        /**
         * Same rule as the other collect methods: holders.get(i) must be the holder created for
         * item i. The outer economicPostModel field is replaced with a new empty list, not filled.
         */
        EconomicPostModel[] collectEconomicPostModels() {
            economicPostModel = new ArrayList<>();
            economicPostModelArray = new EconomicPostModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                EconomicPostModel model = new EconomicPostModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setWater_tariff(holders.get(i).et_water_tariff.getText().toString().trim());
                model.setIncome(holders.get(i).et_income.getText().toString().trim());
                model.setHelp(holders.get(i).et_help.getText().toString().trim());
                model.setExpense(holders.get(i).et_expense.getText().toString().trim());
                economicPostModelArray[i] = model;
            }
            return economicPostModelArray;
        }

        // binds the data to the views for each row
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.et_water_tariff.setText(items.get(position).getWater_tariff());
            holder.et_income.setText(items.get(position).getIncome());
            holder.et_help.setText(items.get(position).getHelp());
            holder.et_expense.setText(items.get(position).getExpense());


        }


        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_economic_post_layout, viewGroup, false);
            ViewHolder newHolder;
            newHolder = new Economic_Post_Adapter.ViewHolder(view);
            // Appended in creation order and never removed; collectEconomicPostModels indexes this
            // list by item position.
            this.holders.add(newHolder);
            return newHolder;
        }
    }

    /**
     * Row adapter whose holders list lets collectBankModels read back the edited values.
     */
    public class Bank_Adapter extends RecyclerView.Adapter<Bank_Adapter.ViewHolder> {
        ArrayList<ViewHolder> holders = new ArrayList<>();

        private LayoutInflater inflater;
        ArrayList<BankModel> items;

        public Bank_Adapter(Context context, ArrayList<BankModel> items) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_sn;
            EditText bankNameField;
            Spinner bankSpinner;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_sn = itemView.findViewById(R.id.tv_sn);
                bankNameField = itemView.findViewById(R.id.et_bank_name);
                bankSpinner = itemView.findViewById(R.id.sp_bank);
            }
        }

        BankModel[] bankModelArray;

        /**
         * Same rule as the other collect methods: holders.get(i) must be the holder created for
         * item i. The outer bankModel field is replaced with a new empty list, not filled.
         */
        BankModel[] collectBankModels() {
            bankModel = new ArrayList<>();
            bankModelArray = new BankModel[items.size()];
            for (int i = 0; i < items.size(); i++) {
                BankModel model = new BankModel();
                model.setSn(holders.get(i).tv_sn.getText().toString().trim());
                model.setBank_acc(holders.get(i).bankSpinner.getSelectedItem().toString().trim());
                model.setBank_name(holders.get(i).bankNameField.getText().toString().trim());
                bankModelArray[i] = model;
            }
            return bankModelArray;
        }

        // binds the data to the views for each row; the bank name is disabled when "none" is chosen
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.tv_sn.setText(items.get(position).getSn());
            holder.bankNameField.setText(items.get(position).getBank_name());
            for (int j = 0; j < holder.bankSpinner.getCount(); j++) {
                // With no match the spinner keeps its current selection, which for a reused holder
                // may belong to another row.
                if (holder.bankSpinner.getItemAtPosition(j).equals(items.get(position).getBank_acc())) {
                    holder.bankSpinner.setSelection(j);
                }

            }
            // Each bind sets a new listener, replacing the previous one, so it always refers to
            // the holder being bound.
            holder.bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Choosing this entry disables the bank name and clears its text, so
                    // collectBankModels then reads an empty name. Any other entry enables the
                    // field again.
                    if (holder.bankSpinner.getSelectedItem().toString().trim().equals("छैन")) {
                        holder.bankNameField.setEnabled(false);
                        holder.bankNameField.setText("");
                    } else {
                        holder.bankNameField.setEnabled(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }


        // total number of rows
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.custom_banking_information, viewGroup, false);
            ViewHolder newHolder;
            newHolder = new Bank_Adapter.ViewHolder(view);
            // Appended in creation order and never removed; collectBankModels indexes this list by
            // item position.
            this.holders.add(newHolder);
            return newHolder;
        }
    }

    @SuppressLint("StaticFieldLeak")
    class CheckConnectivity extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] activeInfo = cm.getAllNetworkInfo();
            // Only WIFI and MOBILE entries are checked. The first connected one that passes the
            // probe or MainActivity.isOnline() returns true. If none passes, the result is false.
            for (NetworkInfo info : activeInfo) {
                if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (info != null) {
                        if (info.isConnected()) {

                            try {
                                URL url = new URL("http://www.google.com.np");
                                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                                // A connect timeout of 0 means no timeout, so this background call
                                // can wait indefinitely on an unreachable network.
                                urlc.setConnectTimeout(0);
                                urlc.connect();
                                if (urlc.getResponseCode() == 200) {
                                    return true;
                                }

                            } catch (MalformedURLException e1) {
                                e1.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // If the probe gets no 200 or throws, MainActivity.isOnline() decides
                            // for this network.
                            if (MainActivity.isOnline()) {
                                return true;
                            }
                        }
                    }
                }
                if (info.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (info != null) {
                        if (info.isConnected()) {

                            try {
                                URL url = new URL("http://www.google.com.np");
                                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                                urlc.setConnectTimeout(0);
                                urlc.connect();
                                if (urlc.getResponseCode() == 200) {
                                    return true;
                                }

                            } catch (MalformedURLException e1) {
                                e1.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (MainActivity.isOnline()) {
                                return true;
                            }
                        }
                    }
                }

            }
            return false;
        }

        private void connectivityMessage() {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityEdit.this);
            builder.setTitle("Alert!!!");
            builder.setMessage("No Internet Connection!!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });
            builder.show();
        }

        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);
            // false also covers a device where no WIFI or MOBILE network passes the check.
            if (value) {
                // connectAction picks the next task: 2 starts CheckRegistration, 3 starts
                // ValidateUser. Any other value starts nothing and leaves the dialog showing.
                if (connectAction == 2) {
                    // For registration the dialog is dismissed before CheckRegistration starts.
                    // For login (3) it stays up until ValidateUser finishes.
                    progressDialog.dismiss();
                    new CheckRegistration().execute();
                }
                if (connectAction == 3) {
                    new ValidateUser().execute();
                }
            } else {
                progressDialog.dismiss();
                connectivityMessage();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every run creates a fresh, non-cancelable dialog. ValidateUser and CheckRegistration
            // only change its message and dismiss it, so they must run after this step.
            progressDialog = new ProgressDialog(MainActivityEdit.this);
            progressDialog.setMessage("Checking Internet Connection....");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
