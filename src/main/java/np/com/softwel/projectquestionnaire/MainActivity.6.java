package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private EditText username,password;
    private ProgressDialog progressDialog;

    private ProgressDialog dialog_call_api;

    String statusMessage = "", savedUsername = "", savedPassword = "", munCode = "", fetchedMunCode, fileName;
    Context context;
    InternalDatabase database;

    EditText inputField;

    String userId = "00";
    int uploadStatus = 0, transferAborted, transferFailed;
    // selects the training server instead of the live one
    boolean trainingMode = false;

    int counter = 0;
    OkhttpParser okhttpParser = new OkhttpParser();
    Runnable runnable;

    //sharedpref instances
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    TextView textView;

    EconomicPostModel[] economicPostModels;

    GeneralMeetingModel[] generalMeetingModels;
    RenumerationModel[] renumerationModels;

    private ProgressDialog pDialog_Ftp;

    @SuppressLint("StaticFieldLeak")
    class PostUploadFile extends AsyncTask<String, String, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog_call_api = new ProgressDialog(context);
            dialog_call_api.setMessage("Synchronizing.......");
            dialog_call_api.setIndeterminate(true);
            dialog_call_api.setCancelable(false);
            dialog_call_api.show();
        }

        @Override
        protected Integer doInBackground(String... strings) {

            statusMessage = "";
            File dbFile = getFile("", fileName + ".zip");
            RequestBody sFile =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), dbFile);

            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Dbfile", dbFile.getName(), sFile)
                    .addFormDataPart("Username", savedUsername)
                    .build();

            JSONObject jsonObject = null;
            if (trainingMode) {
                jsonObject = okhttpParser.postRequest("https://training.example/Sustainability/Sustainability/SusUpload", multipartBody);
            } else
                jsonObject = okhttpParser.postRequest("https://api.example/Sustainability/Sustainability/SusUpload", multipartBody);
            if (jsonObject != null) {

                Log.d("Single Record Details", jsonObject.toString());
                try {

                    if (jsonObject.getBoolean("result")) {
                        statusMessage = jsonObject.getString("message");
                        if (statusMessage.equals("")) {
                            statusMessage = "Successfully Uploaded";
                        }
                        return 1;
                    } else {
                        statusMessage = jsonObject.getString("message");
                        if (statusMessage.equals(""))
                            statusMessage = "Uploaded but failed to sync.";
                        return 2;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                statusMessage = "No response from the server";
            }
            if (statusMessage == null || statusMessage.length() == 0)
                statusMessage = "Something went wrong";

            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);
            if (i == 1) {

                renameFolder();
                dialog_call_api.dismiss();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(statusMessage);
                    }
                });

            } else {
                dialog_call_api.dismiss();
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(statusMessage);
                    }
                });
                Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            dialog_call_api.setProgress(Integer.parseInt(values[0]));
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class UploadFile extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {

            pDialog_Ftp = new ProgressDialog(context);
            pDialog_Ftp.setMessage("Uploading.....");
            pDialog_Ftp.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog_Ftp.setCancelable(false);
            pDialog_Ftp.show();
        }

        @Override
        protected Integer doInBackground(String... urlLists) {
            statusMessage = "";
            uploadStatus = 0;
            FTPClient client = null;
            try {

                client = FTPUtility.connect("ftp.example", "FTP_USERNAME", "FTP_PASSWORD");

                if (client != null) {
                    try {

                        File dbFile = getFile("", fileName + ".zip");

                        final long fileSize = dbFile.length();
                        Log.d("FTPSync", "File Size: " + fileSize);
                        client.upload(dbFile, new FTPDataTransferListener() {

                            int transferredBytes = 0;

                            @Override
                            public void started() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer started...");
                            }

                            @Override
                            public void transferred(int i) {
                                transferredBytes += i;
                                publishProgress((int) (transferredBytes * 100.0F / fileSize));
                                Log.d("FTP", "Progress: " + transferredBytes);
                            }

                            @Override
                            public void completed() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer completed...");

                                uploadStatus = 1;
                                statusMessage = "File Uploaded to server.";
                            }

                            @Override
                            public void aborted() {
                                transferAborted = 1;
                                uploadStatus = 3;
                                statusMessage = "File aborted";
                                Log.d("FTP", "TRANSFER-STATUS: File transfer aborted...");
                            }

                            @Override
                            public void failed() {
                                transferFailed = 1;
                                uploadStatus = 3;
                                statusMessage = "File failed";
                                Log.d("FTP", "TRANSFER-STATUS: File transfer failed...");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        statusMessage = "Error:" + e;
                    }
                } else {
                    uploadStatus = 2;
                    statusMessage = "Unable to connect to the server.";
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                uploadStatus = 3;
                statusMessage = "Error:" + e1;
            } finally {
                if (client != null)
                    try {
                        client.disconnect(true);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        statusMessage = "Error:" + e2;
                        uploadStatus = 3;
                    }
            }
            return uploadStatus;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (progress[0] < 100) {
                // Progress bar value is below 100, update progress bar
                pDialog_Ftp.setProgress(progress[0]);
            }
        }

        @Override
        protected void onPostExecute(Integer i) {

            pDialog_Ftp.dismiss();
            if (i == 1) {

                new CallApi().execute();
            } else if (i == 2) {
                if (statusMessage.equals(""))
                    statusMessage = "Unable to connect to the server.";
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Error!!!");
                builder.setMessage(statusMessage);
                // add a button
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // create and show the alert dialog
                AlertDialog dialog = builder.show();
            } else {
                if (statusMessage.equals(""))
                    statusMessage = "Upload Failed";
                Alert(statusMessage);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")

    private class CheckRegistration extends AsyncTask<String, String, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Checking user....");
        }

        @Override
        protected Integer doInBackground(String... strings) {

            MultipartBody formBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Email", savedUsername)
                    .addFormDataPart("Password", savedPassword)
                    .build();
            JSONObject jsonObject = null;
            if (trainingMode) {
                jsonObject = okhttpParser.postRequest("https://training.example/api/fetchData/CheckUser", formBuilder);
            } else
                jsonObject = okhttpParser.postRequest("https://api.example/api/fetchData/CheckUser", formBuilder);
            if (jsonObject != null) {

                Log.i("ValidateUser", "User: " + jsonObject.toString());
                try {
                    if (jsonObject.getBoolean("result")) {
                        if (jsonObject.has("message"))
                            statusMessage = jsonObject.getString("message");
                        else
                            statusMessage = "Login Successful";
                        return 1;
                    } else {
                        if (jsonObject.has("message"))
                            statusMessage = jsonObject.getString("message");
                        else
                            statusMessage = "Login failed";
                        return 2;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);

            if (i == 1) {
                progressDialog.dismiss();
                new PostUploadFile().execute();
            } else if (i == 2) {
                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor = preferences.edit();
                editor.remove("username");
                editor.remove("password");
                editor.remove("user_id");
                editor.commit();
                username.setText("");
                password.setText("");
                savedUsername = preferences.getString("username", "");
                savedPassword = preferences.getString("password", "");
                userId = preferences.getString("user_id", "00");
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), statusMessage, Toast.LENGTH_LONG).show();

            } else {
                progressDialog.dismiss();
                Alert(statusMessage);
            }

        }
    }


    @SuppressLint("StaticFieldLeak")
    class GetProjects extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching Projects.....");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            statusMessage = "";

            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("MuniCode", munCode)
                    .build();
            JSONObject object = null;
            if (trainingMode)
                object = okhttpParser.postRequest("https://training.example/api/fetchdata/GetProjects", body);
            else
                object = okhttpParser.postRequest("https://api.example/api/fetchdata/GetProjects", body);
            if (object != null) {
                Log.i("get_sync_data", "Data: " + object.toString());
                Log.i("GetProjects", "Projects: " + object.toString());
                try {
                    if (object.getInt("result") == 1) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        ContentValues[] addValues = new ContentValues[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            String name = jsonObject.getString("ProName").trim();
                            String uuid = jsonObject.getString("Uuid").trim();
                            String procode = jsonObject.getString("ProCode").trim();
                            String muncode = munCode;

                            ProjectModel projectModel = new ProjectModel();
                            projectModel.proName = name;
                            projectModel.uuid = uuid;
                            projectModel.proCode = procode;
                            projectModel.munCode = muncode;

                            ContentValues values = new ContentValues();
                            values.put("pro_name", projectModel.proName);
                            values.put("uuid", projectModel.uuid);
                            values.put("pro_code", projectModel.proCode);
                            values.put("mun_code", projectModel.munCode);
                            addValues[i] = values;
                        }
                        database.emptyProjects();
                        database.addProjects(addValues);
                        return true;
                    } else {
                        return false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    statusMessage = e.getMessage();
                }
            } else {
                statusMessage = "No response from server";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                progressDialog.dismiss();
                loadProjects();
                fetchedMunCode = munCode;
                Toast.makeText(getApplicationContext(), "Projects fetched successfully", Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Failed to fetch\n" + statusMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    class GetSyncData extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Fetching Data....");
        }

        @Override
        protected Boolean doInBackground(String... files) {

            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Email", savedUsername)
                    .build();
            JSONObject object = null;
            if (trainingMode)
                object = okhttpParser.postRequest("https://training.example/api/fetchData/SyncData/", body);
            else
                object = okhttpParser.postRequest("https://api.example/api/fetchData/SyncData/", body);

            Log.i("get_sync_data", "Data: " + object);

            if (object != null) {

                try {
                    if (!object.getBoolean("result")) {
                        if (object.has("message")) {
                            statusMessage = object.get("message").toString();
                        } else
                            statusMessage = "Sync failed";
                        return false;
                    } else {
                        JSONArray provinceArray = object.getJSONArray("Province");
                        ContentValues[] provinceValues = new ContentValues[provinceArray.length()];

                        for (int i = 0; i < provinceArray.length(); i++) {
                            JSONObject jsonObject = provinceArray.getJSONObject(i);

                            String eName = jsonObject.getString("ProvinceName");
                            String nName = jsonObject.getString("ProvinceNameNep");
                            String code = jsonObject.getString("ProvinceCode");

                            ProvinceModel provinceModel = new ProvinceModel();

                            if (nName.equals("null"))
                                provinceModel.provinceName = eName;
                            else
                                provinceModel.provinceName = nName;
                            provinceModel.provinceCode = code;

                            ContentValues values = new ContentValues();
                            values.put("province_name", provinceModel.provinceName);
                            values.put("province_code", provinceModel.provinceCode);
                            provinceValues[i] = values;
                        }
                        database.emptyProvince();
                        database.addProvinces(provinceValues);

                        JSONArray districtArray = object.getJSONArray("District");
                        ContentValues[] districtValues = new ContentValues[districtArray.length()];

                        for (int i = 0; i < districtArray.length(); i++) {
                            JSONObject jsonObject = districtArray.getJSONObject(i);

                            String dCode = jsonObject.getString("DistrictCode");
                            String eDiName = jsonObject.getString("DistrictName");
                            String nDiName = jsonObject.getString("DistrictNameNep");
                            String pCode = jsonObject.getString("ProvinceCode");

                            DistrictsModel model = new DistrictsModel();
                            model.districtCode = dCode;
                            if (nDiName.equals("null"))
                                model.districtName = eDiName;
                            else
                                model.districtName = nDiName;
                            model.provinceCode = pCode;


                            ContentValues values = new ContentValues();
                            values.put("district_code", model.districtCode);
                            values.put("district_name", model.districtName);
                            values.put("province_code", model.provinceCode);
                            districtValues[i] = values;
                        }

                        database.emptyDistricts();
                        database.addDistricts(districtValues);

                        JSONArray municipalityArray = object.getJSONArray("Municipality");
                        ContentValues[] municipalityValues = new ContentValues[municipalityArray.length()];
                        for (int i = 0; i < municipalityArray.length(); i++) {
                            JSONObject jsonObject = municipalityArray.getJSONObject(i);

                            String eName = jsonObject.getString("MunName");
                            String nName = jsonObject.getString("MunNameNep");
                            String mCode = jsonObject.getString("MunCode");
                            String dCode = jsonObject.getString("DistrictCode");
                            String pCode = jsonObject.getString("ProvinceCode");

                            MunicipalityModel model = new MunicipalityModel();
                            if (nName.equals("null"))
                                model.munName = eName;
                            else
                                model.munName = nName;
                            model.munCode = mCode;
                            model.districtCode = dCode;
                            model.provinceCode = pCode;

                            ContentValues values = new ContentValues();
                            values.put("mun_name", model.munName);
                            values.put("mun_code", model.munCode);
                            values.put("district_code", model.districtCode);
                            values.put("province_code", model.provinceCode);
                            municipalityValues[i] = values;
                        }

                        database.emptyMunicipality();
                        database.addMunicipality(municipalityValues);
                        statusMessage = "Sync complete";
                        return true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    statusMessage = e.getMessage();
                }
            } else {
                statusMessage = "No response from server";
            }
            if (statusMessage == null || statusMessage.length() == 0)
                statusMessage = "Something went wrong";
            return false;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                progressDialog.dismiss();
                inputField.setText("");
                Toast.makeText(getApplicationContext(), "Sync complete", Toast.LENGTH_LONG).show();
                loadProvince();
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, "Sync failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static class FTPUtility {

        public static FTPClient connect(String ftpServer, String username, String password) {
            FTPClient client = new FTPClient();
            Log.d("FTP", "Connecting to " + ftpServer);
            try {
                client.setType(FTPClient.TYPE_BINARY);
                client.connect(ftpServer);
                client.login(username, password);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return client;
        }
    }
}
