/*
 * Shows a splash layout and checks runtime permissions, then opens MainActivity after a two-second
 * delay once the permissions count as granted. onCreate asks PermissionUtils to check permissions
 * and then reads its static all_permission_allowed flag, navigating at once if the flag is already
 * set. Results for request code 124 come back through onRequestPermissionsResult, which sets that
 * flag and either navigates or finishes the activity. Each permissionsX helper checks one
 * permission and requests it under code 1, and results for that code reach only the superclass
 * handler.
 */
package np.com.softwel.projectquestionnaire;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before MainActivity is started, so 2000 gives a two-second splash.
     */
    private static final long SPLASH_DISPLAY_LENGTH = 2000;

    SharedPreferences preferences;

    SharedPreferences.Editor  preferencesEditor;
    /**
     * Name of the private SharedPreferences file that is opened just before navigation.
     */
    private static final String CRS_PREF = "cr_pref";


    /**
     * Posts a one-shot task that runs after SPLASH_DISPLAY_LENGTH on the looper of the calling
     * thread. Both callers are onCreate and the permission callback, so the task runs on the main
     * thread.
     */
    public void navigateTonextActivity(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                preferences = getSharedPreferences(CRS_PREF,MODE_PRIVATE);
                preferencesEditor = preferences.edit();
                preferencesEditor.apply();
                    // Launches MainActivity and finishes the splash, so pressing back from
                    // MainActivity does not return here.
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    finish();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The decision below does not use a return value from hasSelfPermission. It depends only
        // on the static flag that is read next.
        PermissionUtils permissionUtils =new PermissionUtils();
        permissionUtils.hasSelfPermission(this);

        // The flag is static, so a value set by an earlier permission result in the same process
        // also counts here.
        if(PermissionUtils.all_permission_allowed){
            navigateTonextActivity();
            Toast.makeText(SplashScreen.this, "All permissions granted successfully.", Toast.LENGTH_SHORT).show();
        }
        else{
            // Nothing is scheduled on this branch. The only path onward is a code 124 result
            // handled in onRequestPermissionsResult.
            Toast.makeText(SplashScreen.this, "All permissions has not been granted.", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Each tracked permission starts as granted, and the returned arrays overwrite only
            // the entries they name, so a permission missing from the result counts as granted.
            // For example, permissions = {CAMERA} with grantResults = {PERMISSION_DENIED} marks
            // CAMERA as denied and leaves the rest granted, so the check fails and the activity
            // finishes.
            case 124: {
                // Map to store permission and its grant result
                Map<String, Integer> perms = new HashMap<String, Integer>();

                // Initialize map with all permissions
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.INTERNET, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                }
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Populate map with the result
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);


                // Check for all permissions
                if (perms.get(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                 && perms.get(Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED
                ) {

                    // From API 33 (TIRAMISU) the storage entries are not consulted, so network
                    // state, internet and camera are enough to continue.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
                    {
                        PermissionUtils.all_permission_allowed = true;
                        navigateTonextActivity();
                        Toast.makeText(SplashScreen.this, "All permission accepted", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // Below API 33, both storage permissions must also be granted before the
                        // flag is set and navigation starts.
                        if( perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            PermissionUtils.all_permission_allowed = true;
                            navigateTonextActivity();
                            Toast.makeText(SplashScreen.this, "All permission accepted", Toast.LENGTH_SHORT).show();

                        }
                        else{
                            // Clears the shared flag and closes the splash without opening
                            // MainActivity. The toast is still shown after finish().
                            PermissionUtils.all_permission_allowed = false;
                            finish();
                            Toast.makeText(SplashScreen.this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // Permission Denied
                    PermissionUtils.all_permission_allowed = false;
                    // Failing any of the three core permissions ends the splash the same way,
                    // without reaching the storage check.
                    finish();
                    Toast.makeText(SplashScreen.this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            // Other request codes go to the superclass and do not affect navigation. This includes
            // code 1, which the helpers below use.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /* Individual Permissions Start */
    public boolean permissionsCamera() {
        // Every helper below works the same way. On API 23 (M) and later it returns true if the
        // permission is held; otherwise it starts an asynchronous request with code 1 and returns
        // false, which means a request was made rather than refused. Before API 23, permissions
        // are granted at install time, so it returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }

    }
    /**
     * The result of this write-storage request arrives under code 1, so it never sets
     * all_permission_allowed.
     */
    public boolean permissionsExternal() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
    /**
     * INTERNET is a normal permission granted at install, so on API 23 and later this check is
     * normally true and no request is made.
     */
    public boolean permissionsInternet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.INTERNET)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 1);
                return false;
            }
        } else {
            return true;
        }

    }
    /**
     * Checks fine location only, and permissionsLocation2 handles coarse location separately, so
     * each is requested on its own.
     */
    public boolean permissionsLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        } else {
            return true;
        }

    }
    public boolean permissionsLocation2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                return false;
            }
        } else {
            return true;
        }

    }
    /**
     * ACCESS_NETWORK_STATE is also a normal permission, so this ordinarily returns true without
     * prompting.
     */
    public boolean permissionsNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
    /**
     * Reading external storage is requested on its own here, separately from the write check in
     * permissionsExternal.
     */
    public boolean permissionsReadext() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
    /**
     * ACCESS_WIFI_STATE is a normal permission as well, so a request from here would rarely be
     * needed.
     */
    public boolean permissionsWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }
    /* Individual Permissions End*/
}
