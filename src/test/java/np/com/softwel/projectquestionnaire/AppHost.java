/*
 * Puts a Robolectric-run app into the state a real device and logged-in user would leave it in,
 * and then drives its screens. A test usually calls prepareDevice, startServers and network first,
 * then login and seedLocations if it needs them, and finally start to go through SplashScreen into
 * MainActivity. After any click or selection, idle or await must run the main looper so that
 * posted work and listeners actually happen. The camera, alert and spinner helpers stand in for
 * the user and for other apps, reading what the activity started or showed through Robolectric
 * shadows.
 */
package np.com.softwel.projectquestionnaire;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Spinner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiServer;

/**
 * The host's part, done for the tests and the start as a device would: the
 * permissions granted, the app's data dir where the app looks for its databases, the main looper
 * advanced, and what a logged-in user would already have.
 */
final class AppHost {
    /**
     * Must match the app's package, because prepareDevice names the /data/data link after it.
     */
    static final String PACKAGE = "np.com.softwel.projectquestionnaire";

    private AppHost() {
    }

    /**
     * Starts the API server stand-ins (stubs/server) at the live and training addresses that the
     * settings name, unless they answer there already.
     */
    static void startServers() throws IOException {
        // Only the port of each base URL is used; the URLs come from the questionnaire.api and
        // questionnaire.api.training system properties, which must be set.
        serve(System.getProperty("questionnaire.api"), "data.txt", "live");
        serve(System.getProperty("questionnaire.api.training"), "training.txt", "training");
    }

    private static void serve(String base, String data, String name) throws IOException {
        try {
            // Answers from stubs/server/<data> and keeps received files under
            // target/stub-uploads/<name>; the upload test looks for its zip there.
            ApiServer.start(URI.create(base).getPort(), Paths.get("stubs/server", data), Paths.get("target/stub-uploads", name));
        } catch (BindException running) {
            // Started by an earlier Robolectric sandbox of this run.
        }
    }

    /** The device's network entries, with the type names a device gives them. */
    static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both arrays are read by the same index i, so they must stay the same length and in
        // matching order.
        String[] names = {"MOBILE", "WIFI"};
        int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        for (int i = 0; i < types.length; i++) {
            // The detailed state, the state and the connected flag are set together, so all of
            // them agree whether the device is connected or not.
            NetworkInfo info = ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    types[i], 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            // The type name is set by reflection because newInstance takes no name; getTypeName
            // then returns these device names.
            ReflectionHelpers.setField(info, "mTypeName", names[i]);
            shadowOf(manager).setNetworkInfo(types[i], info);
        }
    }

    /** Runs the main looper while the app's background tasks work, until done holds (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10000 ms from now. Each round advances 50 ms of looper time and sleeps
        // 20 ms of real time, so background threads can make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // One more idle runs after success or timeout, so results posted by the last background
        // step are delivered. A timeout does not fail here; the caller's assertions do.
        idle();
    }

    /**
     * Plays the camera app: takes the capture intent the activity started, writes a width x height
     * JPEG to its EXTRA_OUTPUT and answers with resultCode. Returns the capture intent.
     */
    static Intent camera(Activity activity, int width, int height, int resultCode) throws IOException {
        // The activity must already have started a capture intent; when it has not, nextCapture
        // gives null and reading capture.intent throws.
        ShadowActivity.IntentForResult capture = nextCapture(activity);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result writes a photo; a cancel leaves the output URI untouched.
            // For example, camera(activity, 640, 480, RESULT_OK) writes a 640x480 JPEG at quality
            // 95.
            Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(40, 120, 200));
            try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        }
        // The result carries an empty data intent because the photo is passed through
        // EXTRA_OUTPUT; idle then runs whatever the result handler posts.
        shadowOf(activity).receiveResult(capture.intent, resultCode, new Intent());
        idle();
        return capture.intent;
    }

    /** The next camera request the activity made, or null. */
    static ShadowActivity.IntentForResult nextCapture(Activity activity) {
        // Each call consumes one started-for-result entry, so any non-camera launches skipped here
        // are gone for later checks.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants SplashScreen's permissions and links /data/data/<package> to the app's data dir. */
    static void prepareDevice() throws IOException {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The databases directory's parent is the app's data directory, and that parent is what
        // the link points to.
        File databases = app().getDatabasePath("questionnaire_db.db").getParentFile();
        databases.mkdirs();
        Path link = Paths.get("/data/data", PACKAGE);
        Files.createDirectories(link.getParent());
        // Removes a link left by an earlier test so that createSymbolicLink does not fail because
        // the path exists; this needs write access to /data/data on the host.
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, databases.getParentFile().toPath());
    }

    static void login(String userId, String username, String password, boolean training) {
        // commit rather than apply, so the values are written before the next activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("user_id", userId)
                .putString("username", username).putString("password", password)
                .putBoolean("isTraining", training).commit();
    }

    /** Locations and projects as a fetch would have stored them, not in code order: province 3 has two districts. */
    static void seedLocations() {
        // Rows are stored out of code order on purpose: municipality 30202 comes before 30201, and
        // project u2 before u1, so the assertions can show how lookups order them.
        InternalDatabase database = new InternalDatabase(app());
        database.addProvinces(new ContentValues[]{
                row("province_name", "कोशी", "province_code", "1"),
                row("province_name", "बागमती", "province_code", "3")});
        database.addDistricts(new ContentValues[]{
                row("district_code", "101", "district_name", "ताप्लेजुङ", "province_code", "1"),
                row("district_code", "301", "district_name", "काठमाडौं", "province_code", "3"),
                row("district_code", "302", "district_name", "ललितपुर", "province_code", "3")});
        database.addMunicipality(new ContentValues[]{
                row("mun_name", "फुङलिङ", "mun_code", "10101", "province_code", "1", "district_code", "101"),
                row("mun_name", "महालक्ष्मी", "mun_code", "30202", "province_code", "3", "district_code", "302"),
                row("mun_name", "गोदावरी", "mun_code", "30201", "province_code", "3", "district_code", "302")});
        database.addProjects(new ContentValues[]{
                row("pro_name", "Khola Water", "uuid", "u2", "pro_code", "P2", "mun_code", "30201"),
                row("pro_name", "Dhara Supply", "uuid", "u1", "pro_code", "P1", "mun_code", "30201")});
    }

    /**
     * Takes keys and values in alternating order, so row("a", "1", "b", "2") gives {a=1, b=2}. An
     * odd number of arguments throws ArrayIndexOutOfBoundsException on the last key.
     */
    static ContentValues row(String... keysAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    static void idle() {
        // Advances 50 ms of virtual time and runs everything due by then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Chooses बागमती, ललितपुर, गोदावरी of the seeded locations: the municipality with projects P1 and P2. */
    static void chooseMunicipality(MainActivity activity) {
        // Each select idles, so the district and municipality spinners are refilled by the
        // previous spinner's listener before an index is chosen in them.
        select(activity.findViewById(R.id.sp_province), 1);
        select(activity.findViewById(R.id.sp_district), 1);
        select(activity.findViewById(R.id.sp_municipality), 0);
    }

    /** Picks a spinner item as a user would; the listener hears of it on the next layout, as on a device. */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        // String.valueOf prints a null item as "null" instead of throwing.
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return items;
    }

    static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown since the shadows were last reset.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void clickLatestAlert(int button) {
        // A dialog must have been shown; button is a constant such as
        // DialogInterface.BUTTON_POSITIVE, and idle lets the click handler's work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** Launches SplashScreen as the launcher does and returns the intent it starts after its delay. */
    static Intent startSplash() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Advances 2000 ms of virtual time; if the splash posts its next screen later than that,
        // getNextStartedActivity returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** The app's start: SplashScreen, then the activity it opens. */
    static MainActivity start() {
        Intent next = startSplash();
        // MainActivity is built from the splash's own intent, so any extras the splash put in
        // reach the activity as they would on a device.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
