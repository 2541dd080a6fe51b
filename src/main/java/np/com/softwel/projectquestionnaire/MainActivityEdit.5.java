package np.com.softwel.projectquestionnaire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityEdit extends AppCompatActivity  {

    String dbName;
    static Uri contentUri;
    Context context;

    String message ="";
    String savedUsername = "";
    int counterT = 0;    // Result code of the FTP upload
    private ProgressDialog pDialog_Ftp;
    private ProgressDialog dialog_call_api;
    int abortFlag;
    int failedFlag;
    List<String> itemList = new ArrayList<>();
    Runnable backgroundTask;
    RadioButton radioButton ;
    private boolean isTraining = false;
    int counter = 0;

    OkhttpParser httpParser = new OkhttpParser();

    private static class FTPUtility {
        public static FTPClient connect(String host, String username, String password) {
            FTPClient client = new FTPClient();
            Log.d("FTP", "Connecting to " + host);
            try {
                client.setType(FTPClient.TYPE_BINARY);
                client.connect(host);
                client.login(username, password);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return client;
        }
    }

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

            message = "";
            File file = getFile("", dbName + ".zip");

            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Dbfile", file.getName(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file))
                    .addFormDataPart("Username",savedUsername)

                    .build();
            JSONObject jsonObject;
            if (isTraining){
            jsonObject = httpParser.postRequest("https://upload-training.example/Sustainability/Sustainability/SusUpload", body);
            }else {
                jsonObject = httpParser.postRequest("https://upload.example/Sustainability/Sustainability/SusUpload", body);
            }
            if (jsonObject != null) {
                Log.d("Single Record Details", jsonObject.toString());

                try {
                    if (jsonObject.getBoolean("result")) {
                        message = jsonObject.getString("message");

                        if (message.equals("")) {
                            message = "Successfully Uploaded";
                        }


                        return 1;
                    } else {
                        message = jsonObject.getString("message");
                        if (message.equals("")) {
                            message = "Uploaded but failed to sync.";
                        }

                        return 2;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else {
                message = "No response from the server";
            }
            if (message == null || message.length() == 0) {
                message = "Something went wrong";
            }
            return 0;
        }


        @Override
        protected void onPostExecute(Integer success) {
            super.onPostExecute(success);

            if (success == 1) {
                renameFolder();
                dialog_call_api.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(message);
                    }
                });

            } else {
                dialog_call_api.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(message);
                    }
                });


                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            dialog_call_api.setProgress(Integer.parseInt(values[0]));
        }
    }
    /**
     * Notifies the server about the uploaded file
     */
    @SuppressLint("StaticFieldLeak")
    class CallApi extends AsyncTask<String, String, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog_call_api= new ProgressDialog(context);
            dialog_call_api.setMessage("Synchronizing.......");
            dialog_call_api.setIndeterminate(true);
            dialog_call_api.setCancelable(false);
            dialog_call_api.show();

        }

        @Override
        protected Integer doInBackground(String... strings) {
            message = "";
            String filename;
            filename = dbName+".zip";

            JSONObject jsonObject;



            try {
                Map<String, String> params = new HashMap<>();
                params.put("username", savedUsername);
                params.put("file_name", filename);

                if (isTraining){
                    jsonObject = httpParser.getRequest("https://upload-training.example/Sustainability/Sustainability/SusUpload", params);

                }else {
                    jsonObject = httpParser.getRequest("https://upload.example/Sustainability/Sustainability/SusUpload", params);

                }

                if (jsonObject != null) {
                    Log.d("Single Record Details", jsonObject.toString());
                    if (jsonObject.getInt("success") == 1) {
                        message = jsonObject.getString("message");
                        if (message.equals("")) {
                            message = "Successfully Uploaded";
                        }
                        return 1;

                    } else {
                        message = jsonObject.getString("message");
                        if( message.equals("")){
                            message = "Uploaded but failed to sync.";
                        }

                        return 2;

                    }
                } else {
                    message = "No response from the server";
                }
            } catch (JSONException e){
                message = "Error: "+ e.toString();
                e.printStackTrace();
            }
            return 0;
        }


        @Override
        protected void onPostExecute(Integer success) {
            super.onPostExecute(success);

            if (success == 1) {
                renameFolder();
                dialog_call_api.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(message);
                    }
                });

            } else {
                dialog_call_api.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Alert(message);
                    }
                });


                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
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
        protected Integer doInBackground(String... strings) {
            message = "";
            counterT = 0;
            FTPClient client = null;
            try {
                client = FTPUtility.connect("ftp.example", "FTP_USERNAME", "FTP_PASSWORD");
                if (client != null) {
                    try {
                        File file;
                        file =  getFile("", dbName +".zip");
                        final long length = file.length();
                        Log.d("FTPSync", "File Size: " + length);
                        client.upload(file, new FTPDataTransferListener() {
                            int bytesSent = 0;
                            @Override
                            public void started() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer started...");
                            }

                            @Override
                            public void transferred(int transferedBytes) {

                                this.bytesSent += transferedBytes;
                                publishProgress((int) (bytesSent * 100.0f / length));
                                Log.d("FTP", "Progress: " + bytesSent);
                            }

                            @Override
                            public void completed() {
                                Log.d("FTP", "TRANSFER-STATUS: File transfer completed...");
                                counterT = 1;
                                message = "File Uploaded to server.";
                            }

                            @Override
                            public void aborted() {
                                abortFlag = 1;
                                counterT = 3;
                                message = "File aborted";
                                Log.d("FTP", "TRANSFER-STATUS: File transfer aborted...");
                            }

                            @Override
                            public void failed() {
                                failedFlag = 1;
                                counterT = 3;
                                message = "File failed";
                                Log.d("FTP", "TRANSFER-STATUS: File transfer failed...");
                            }
                        });

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        message = "Error:" + e;
                    }
                } else {
                    counterT = 2;
                    message = "Unable to connect to the server.";
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                counterT = 3;
                message = "Error:" + e;
            }
            finally {
                if (client != null) {
                    try {
                        client.disconnect(true);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        message = "Error:" + e;
                        counterT = 3;
                    }
                }
            }
            return counterT;
        }

        @Override
        protected void onPostExecute(Integer resultInt) {

            pDialog_Ftp.dismiss();

            if (resultInt == 1) {
                new CallApi().execute();


            }
            else if(resultInt == 2){
                if(message.equals("")){
                    message = "Unable to connect to the server.";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityEdit.this);
                builder.setTitle("Error!!!");
                builder.setMessage(message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            }
            else {


                if(message.equals("")){
                    message = "Upload Failed";
                }
                Alert(message);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int progress = values[0];
            if (progress < 100) {
                pDialog_Ftp.setProgress(progress);
            }
        }

    }

    public  class ListviewAdapter1 extends BaseAdapter {
        private ArrayList<ReportListviewModel>tabListdata= new ArrayList<>();
        private LayoutInflater layoutInflater;
        String projectCode;


        public ListviewAdapter1(Context mContext, ArrayList<ReportListviewModel> tabListdata1) {
            this.tabListdata= tabListdata1;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return tabListdata.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.custom_upload_row, null);
                holder = new ViewHolder();
                holder.projectCodeView = view.findViewById(R.id.project_code);
                holder.fiscalYearView = view.findViewById(R.id.fiscal_year);
                holder.dateTakenView = view.findViewById(R.id.date_taken);
                holder.backupProjectCodeView = view.findViewById(R.id.backup_project_code);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            projectCode = tabListdata.get(i).getProject_code();
            String expectedProjectCode = "";
            String[] splitedCode = projectCode.split("_");
            holder.backupProjectCodeView.setText(projectCode);
            try {
                if(splitedCode.length == 4 && splitedCode[0].length() <= 9) {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[1].substring(0, 4) +"/"+ splitedCode[1].substring(4);
                    String tagDate = splitedCode[2].substring(0,4)+"/"+splitedCode[2].substring(4,6) +
                            "/"+splitedCode[2].substring(6,8)+" "+ splitedCode[2].substring(8,10)+":"+ splitedCode[2].substring(10,12)+":"+
                            splitedCode[2].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);
                }
                else if (splitedCode.length == 4) {
                    expectedProjectCode = splitedCode[1];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[2].substring(0, 4) +"/"+ splitedCode[2].substring(4);
                    String tagDate = splitedCode[3].substring(0,4)+"/"+splitedCode[3].substring(4,6) +
                            "/"+splitedCode[3].substring(6,8)+" "+ splitedCode[3].substring(8,10)+":"+ splitedCode[3].substring(10,12)+":"+
                            splitedCode[3].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);

                }
                else if ( splitedCode.length == 3 ) {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[1].substring(0, 4) +"/"+ splitedCode[1].substring(4);
                    String tagDate = splitedCode[2].substring(0,4)+"/"+splitedCode[2].substring(4,6) +
                            "/"+splitedCode[2].substring(6,8)+" "+ splitedCode[2].substring(8,10)+":"+ splitedCode[2].substring(10,12)+":"+
                            splitedCode[2].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);

                }
                else    {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String tagDate = splitedCode[1].substring(0,4)+"/"+splitedCode[1].substring(4,6) +
                            "/"+splitedCode[1].substring(6,8)+" "+ splitedCode[1].substring(8,10)+":"+ splitedCode[1].substring(10,12)+":"+
                            splitedCode[1].substring(12);
                    holder.dateTakenView.setText(tagDate);

                }

            } catch (Exception e) {

                holder.projectCodeView.setText(projectCode);

            }



            return view;
        }


        class ViewHolder {
            TextView projectCodeView;
            TextView fiscalYearView;
            TextView dateTakenView;
            TextView backupProjectCodeView;
        }
    }
    public class ListviewAdapter2 extends BaseAdapter {
        private ArrayList<ReportListviewModel>UtabListdata= new ArrayList<>();
        private LayoutInflater layoutInflater;
        String projectCode;


        public ListviewAdapter2(Context mContext, ArrayList<ReportListviewModel> tabListdata) {
            this.UtabListdata= tabListdata;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return UtabListdata.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {

            return i;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            if (view == null) {
                view = layoutInflater.inflate(R.layout.custom_upload_row, null);
                holder = new ViewHolder();
                holder.projectCodeView = view.findViewById(R.id.project_code);
                holder.fiscalYearView = view.findViewById(R.id.fiscal_year);
                holder.dateTakenView = view.findViewById(R.id.date_taken);
                holder.backupProjectCodeView = view.findViewById(R.id.backup_project_code);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            projectCode = UtabListdata.get(i).getProject_code();

            String expectedProjectCode ="";
            String[] splitedCode = projectCode.substring(1).split("_");

            holder.backupProjectCodeView.setText(projectCode);
            try {
                if (splitedCode.length == 4 && splitedCode[0].length() <= 9) {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[1].substring(0, 4) +"/"+ splitedCode[1].substring(4);
                    String tagDate = splitedCode[2].substring(0,4)+"/"+splitedCode[2].substring(4,6) +
                            "/"+splitedCode[2].substring(6,8)+" "+ splitedCode[2].substring(8,10)+":"+ splitedCode[2].substring(10,12)+":"+
                            splitedCode[2].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);
                }

                else if (splitedCode.length == 4) {
                    expectedProjectCode = splitedCode[1];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[2].substring(0, 4) +"/"+ splitedCode[2].substring(4);
                    String tagDate = splitedCode[3].substring(0,4)+"/"+splitedCode[3].substring(4,6) +
                            "/"+splitedCode[3].substring(6,8)+" "+ splitedCode[3].substring(8,10)+":"+ splitedCode[3].substring(10,12)+":"+
                            splitedCode[3].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);

                }
                else if ( splitedCode.length == 3 ) {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);

                    String expectedFiscalYear = splitedCode[1].substring(0, 4) +"/"+ splitedCode[1].substring(4);
                    String tagDate = splitedCode[2].substring(0,4)+"/"+splitedCode[2].substring(4,6) +
                            "/"+splitedCode[2].substring(6,8)+" "+ splitedCode[2].substring(8,10)+":"+ splitedCode[2].substring(10,12)+":"+
                            splitedCode[2].substring(12);
                    holder.fiscalYearView.setText(expectedFiscalYear);
                    holder.dateTakenView.setText(tagDate);

                }
                else if ( splitedCode.length == 2 ) {
                    expectedProjectCode = splitedCode[0];
                    holder.projectCodeView.setText(expectedProjectCode);
                    String tagDate = splitedCode[1].substring(0,4)+"/"+splitedCode[1].substring(4,6) +
                            "/"+splitedCode[1].substring(6,8)+" "+ splitedCode[1].substring(8,10)+":"+ splitedCode[1].substring(10,12)+":"+
                            splitedCode[1].substring(12);
                    holder.dateTakenView.setText(tagDate);

                }

            } catch (Exception e) {

                holder.projectCodeView.setText(projectCode.substring(1));

            }
            return view;
        }


        class ViewHolder {
            TextView projectCodeView;
            TextView fiscalYearView;
            TextView dateTakenView;
            TextView backupProjectCodeView;
        }
    }


}
