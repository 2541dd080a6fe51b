/*
 * Robolectric tests for MainActivity's network features: logging in, fetching locations and
 * projects, and uploading saved reports. setUp starts the stub servers and turns on network access
 * through AppHost. The tests then click menu items and buttons and wait until the expected alert
 * or toast appears, because the requests finish off the main thread. Results are checked in the
 * default SharedPreferences, in InternalDatabase, in the report folders and in the directory where
 * the stub stores uploads.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityOnlineTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        AppHost.startServers();
        AppHost.network(true);
    }

    /**
     * The login is read from the app's default preferences under the keys "user_id", "username",
     * "password" and "isTraining".
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppHost.app());
    }

    /**
     * Fills the login dialog opened from the menu and presses its positive button. The training
     * box is set before the credentials, and the dialog is returned so tests can inspect it after
     * a failed or skipped login.
     */
    private AlertDialog openLogin(String username, String password, boolean training) {
        shadowOf(activity).clickMenuItem(R.id.action_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (training) {
            ((CheckBox) dialog.findViewById(R.id.cbTraining)).setChecked(true);
        }
        ((EditText) dialog.findViewById(R.id.username)).setText(username);
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * Waits until the newest alert shows the message, then asserts it, so a timeout fails with the
     * actual text instead of a bare timeout.
     */
    private void awaitAlert(String message) throws InterruptedException {
        AppHost.await(() -> message.equals(AppHost.latestAlertMessage()));
        assertEquals(message, AppHost.latestAlertMessage());
    }

    private void awaitToast(String message) throws InterruptedException {
        AppHost.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithTheRightCredentialsSavesTheUser() throws Exception {
        // A successful login stores the id from the server ("7"), the credentials and the training
        // flag. It also copies the username into the form's email field and keeps the training
        // label hidden.
        activity = AppHost.start();
        openLogin("surveyor@example.org", "secret", false);
        awaitAlert("Login Successful");
        assertEquals("7|surveyor@example.org|secret|false", preferences().getString("user_id", "") + "|" + preferences().getString("username", "")
                + "|" + preferences().getString("password", "") + "|" + preferences().getBoolean("isTraining", true));
        assertEquals("surveyor@example.org", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tvTrainingMode).getVisibility());
    }

    @Test
    public void aWrongPasswordForgetsTheUserAndShowsTheServersMessage() throws Exception {
        // A login is stored in advance so the test can show that a failed attempt removes it
        // instead of leaving the old user in place.
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        AlertDialog dialog = openLogin("surveyor@example.org", "wrong", false);
        awaitToast("Invalid email or password.");
        assertFalse(preferences().contains("username"));
        assertFalse(preferences().contains("user_id"));
        // Both the dialog's username field and the form's email field are cleared after the
        // refusal.
        assertEquals("", ((EditText) dialog.findViewById(R.id.username)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void anEmptyFieldSendsNoLogin() throws Exception {
        activity = AppHost.start();
        // A password made only of a space is treated as empty, so no request is sent and the same
        // dialog is still the latest one shown.
        AlertDialog dialog = openLogin("surveyor@example.org", " ", false);
        AppHost.idle();
        assertEquals("Username or Password is Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestDialog() == dialog);
    }

    @Test
    public void theTrainingBoxLogsInAtTheTrainingServer() throws Exception {
        activity = AppHost.start();
        // The training box is ticked and the dialog cancelled first, so the later login must set
        // training mode from its own checkbox and not from that cancelled state.
        shadowOf(activity).clickMenuItem(R.id.action_login);
        AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) cancelled.findViewById(R.id.cbTraining)).setChecked(true);
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        openLogin("trainee@example.org", "practice", true);
        awaitAlert("Login Successful");
        // The training server answers with a different user id, "90", and the training flag turns
        // the training label on.
        assertEquals("90", preferences().getString("user_id", ""));
        assertTrue(preferences().getBoolean("isTraining", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTrainingMode).getVisibility());
    }

    @Test
    public void fetchingLocationsReplacesTheStoredOnes() throws Exception {
        // The seeded provinces are still listed after the sync, Gandaki is added, and district 302
        // still has its two municipalities, so the stored data matches what the server sent.
        AppHost.seedLocations();
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        activity.findViewById(R.id.fab_sync_data).performClick();
        awaitToast("Sync complete");
        assertEquals(Arrays.asList("कोशी", "बागमती", "Gandaki"), AppHost.items(activity.findViewById(R.id.sp_province)));
        InternalDatabase database = new InternalDatabase(activity);
        assertEquals("Kaski", database.getDistrictFromProvince("4").get(0).getDistrict_name());
        assertEquals("40101", database.getMunicipalityFromDistrictCode("401", "4").get(0).getMun_code());
        assertEquals(2, database.getMunicipalityFromDistrictCode("302", "3").size());
    }

    @Test
    public void fetchingLocationsForAnUnknownUserFails() throws Exception {
        // User "5" is not known to the stub, so the sync fails and the province table stays empty.
        AppHost.login("5", "nobody@example.org", "x", false);
        activity = AppHost.start();
        activity.findViewById(R.id.fab_sync_data).performClick();
        awaitToast("Sync failed");
        assertTrue(new InternalDatabase(activity).getProvinces().isEmpty());
    }

    @Test
    public void fetchingProjectsListsTheMunicipalitysProjects() throws Exception {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        AppHost.seedLocations();
        // Projects are removed after seeding, so the placeholder "No--data" shows until the fetch
        // fills in the selected municipality's single project.
        new InternalDatabase(AppHost.app()).emptyProjects();
        activity = AppHost.start();
        AppHost.select(activity.findViewById(R.id.sp_province), 0);
        assertEquals(Arrays.asList("No--data"), AppHost.items(activity.findViewById(R.id.sp_scheme_name)));
        activity.findViewById(R.id.fab_sync_project).performClick();
        awaitToast("Projects fetched successfully");
        assertEquals(Arrays.asList("P3--Hill Tank"), AppHost.items(activity.findViewById(R.id.sp_scheme_name)));
        assertEquals(1, new InternalDatabase(activity).getProjectsCount("10101"));
    }

    /**
     * Creates a report folder named like a form. The database file inside it is written only when
     * bytes are given, which lets a test leave it out.
     */
    private File report(String name, byte[] db) throws Exception {
        File folder = activity.getFileFolder(name);
        if (db != null) {
            Files.write(new File(folder, name + ".db").toPath(), db);
        }
        return folder;
    }

    /**
     * Selects the first report that is not uploaded, confirms the upload dialog, and after idling
     * presses the positive button of whatever alert is now the latest.
     */
    private void upload() {
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        AlertDialog reports = ShadowAlertDialog.getLatestAlertDialog();
        ListView notUploaded = activity.notUploadedListView;
        notUploaded.performItemClick(notUploaded.getAdapter().getView(0, null, notUploaded), 0, 0);
        reports.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void uploadingASavedReportMarksItUploaded() throws Exception {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        String name = "P1_208182_20250101120000_7";
        // The app's own questionnaire database is copied in as the report, so the file the stub
        // receives is a real SQLite database.
        report(name, Files.readAllBytes(AppHost.app().getDatabasePath("questionnaire_db.db").toPath()));
        upload();
        awaitAlert("File uploaded successfully.");
        // After a successful upload the folder and its database carry a leading underscore, which
        // is what moves the report to the uploaded list.
        assertTrue(activity.getFile("_" + name, "_" + name + ".db").exists());
        // The stub writes accepted uploads as a zip named after the report, under "live" and the
        // username.
        assertTrue(new File("target/stub-uploads/live/surveyor@example.org/" + name + ".zip").exists());
        activity.tabLoadListViewData();
        assertEquals(0, activity.notUploadedReports.size());
        assertEquals("_" + name, activity.uploadedReports.get(0).getProject_code());
    }

    @Test
    public void aReportTheServerRefusesStaysNotUploaded() throws Exception {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        // Plain text in place of the database gets the server's refusal message, and the folder
        // keeps its name, so the report stays in the list that is not uploaded.
        File folder = report("P2_208182_20250101120000_7", "not a database".getBytes());
        upload();
        awaitAlert("The file is not a zipped report.");
        assertTrue(folder.exists());
        activity.tabLoadListViewData();
        assertEquals(1, activity.notUploadedReports.size());
    }

    @Test
    public void aReportWithoutItsDatabaseCannotBeUploaded() throws Exception {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        // Without the database file the check fails before anything is sent, so the alert can be
        // read right away without waiting.
        report("P3_208182_20250101120000_7", null);
        upload();
        assertEquals("Cannot be Uploaded - Some of the file is missing.", AppHost.latestAlertMessage());
    }

    @Test
    public void withoutAConnectionNothingIsSent() throws Exception {
        // With the network off, the sync stops at the connection alert and no location rows are
        // written.
        AppHost.network(false);
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        activity.findViewById(R.id.fab_sync_data).performClick();
        awaitAlert("No Internet Connection!!");
        assertTrue(new InternalDatabase(activity).getProvinces().isEmpty());
    }
}
