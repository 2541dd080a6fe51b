/*
 * Sends blocking HTTP GET and POST calls and turns the reply body into a JSONObject. Both methods
 * read the body as UTF-8 text, drop everything before the first "{", and parse the rest; on any
 * failure they log and return null. execute blocks until the reply arrives, so calls belong off
 * Android's main thread.
 */
package np.com.softwel.projectquestionnaire;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * result, responseText and responseStream are static and shared by every instance. responseText
 * is cleared when a request starts, so a request that fails gives null, never an earlier answer.
 */
public class OkhttpParser {
    public static final MediaType JSONTYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * Each parser instance has its own client; only the response fields below are shared.
     */
    final OkHttpClient client = new OkHttpClient();
    static JSONObject result ;
    static String responseText = "";
    static InputStream responseStream;
    /**
     * The body is empty, but callers must still catch or declare the checked exceptions listed
     * here.
     */
    public OkhttpParser() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

    }
    public JSONObject getRequest(String address, Map<String, String> params){
        responseText = "";
        try {
            // HttpUrl.parse returns null for a malformed address; the resulting exception is
            // caught below, and the method returns null.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(address).newBuilder();
            for(String key : params.keySet())
            {
                // addQueryParameter percent-encodes each key and value before appending it to the
                // URL.
                urlBuilder.addQueryParameter(key, params.get(key));
            }
            String url = urlBuilder.build().toString();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // execute does not throw for HTTP error statuses, so an error reply is read and parsed
            // like any other.
            Response response = client.newCall(request).execute();
            responseStream = response.body().byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = "";
            // Keeps the text from the first "{" on: a body of ok {"a":1} becomes {"a":1}. With no
            // "{", indexOf gives -1 and substring throws, leaving responseText "" from the line
            // above.
            responseText = sb.toString().substring(sb.indexOf("{"));

        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            result = null;
            // An empty responseText makes the JSONObject constructor throw, so result stays null
            // and null is returned.
            result = new JSONObject(responseText);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return result;
    }
    public JSONObject postRequest(String address, RequestBody requestBody){
        // The request is built outside the try, so an invalid address makes url throw straight to
        // the caller instead of returning null.
        Request request = new Request.Builder()
                .url(address)
                .post(requestBody)
                .build();
        responseText = "";
        try {
            Response response = client.newCall(request).execute();
            responseStream = response.body().byteStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream, "utf-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseStream.close();
            responseText = "";
            responseText = sb.toString().substring(sb.indexOf("{"));
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        //Parse String to json
        try {
            result = null;
            result = new JSONObject(responseText);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return result;
    }
}
