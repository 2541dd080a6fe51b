/*
 * Checks a fixed set of runtime permissions for an activity and asks for only the missing ones,
 * all in a single request with code 124. The result is kept in the static all_permission_allowed,
 * so every caller shares it and it reflects only the latest call. The user's answer to the request
 * arrives later through the activity's onRequestPermissionsResult, not in this method.
 */
package np.com.softwel.projectquestionnaire;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the permissions that SplashScreen's request-code-124 answer checks: network state,
 * internet and camera, and both storage permissions below API 33. all_permission_allowed is true
 * when all of them are granted; otherwise the missing ones are requested with code 124.
 */
public class PermissionUtils {
    /**
     * Static, so it holds the result of the most recent check from any caller; it stays false
     * until hasSelfPermission has run once.
     */
    public static boolean all_permission_allowed = false;

    public boolean hasSelfPermission(Activity activity) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.CAMERA);
        // From API 33 (TIRAMISU) the two storage permissions are neither checked nor requested, so
        // on newer devices they cannot keep the result false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty missing list means everything is granted; with only the camera denied, missing
        // holds just CAMERA and the request asks for that one alone.
        all_permission_allowed = missing.isEmpty();
        if (!all_permission_allowed) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 124);
        }
        // Reports the state at call time; a grant made in the dialog shows up only when this is
        // called again.
        return all_permission_allowed;
    }
}
