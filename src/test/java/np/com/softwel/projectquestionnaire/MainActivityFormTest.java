/*
 * Robolectric tests that drive MainActivity's offline questionnaire form through its views. Each
 * test starts from the device state that setUp prepares, stores a login and seeds location data
 * through AppHost, launches the activity, and then reads the result back from the widgets, from
 * SqliteController, or from the per-form folder the activity writes. Together they cover the
 * province/district/municipality/project cascade, the checks that run before saving, per-row
 * saving in the RecyclerView sections, surviving rotation, restarting with a new form, the
 * saved-report picker, and menu actions that require a login.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityFormTest {
    /**
     * Assigned again by each test, and by some tests more than once, whenever a new activity
     * instance is started.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
    }

    /**
     * Order matters: the login and the location rows must be stored before the activity starts, so
     * that its spinners fill from them on creation. Idling afterwards lets the queued selection
     * callbacks run, so the cascade has already reached the first project.
     */
    private void startLoggedIn() {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        AppHost.seedLocations();
        activity = AppHost.start();
        AppHost.idle();
    }

    /**
     * The row index is a child position inside the RecyclerView. It matches the adapter position
     * only while every row is laid out and no holder has been rebound. The rows-reuse test depends
     * on exactly that difference.
     */
    private static void type(RecyclerView list, int row, int id, String text) {
        ((EditText) list.getChildAt(row).findViewById(id)).setText(text);
    }

    @Test
    public void locationCascadeListsDistrictsMunicipalitiesAndProjectsAndNamesTheForm() {
        // Each spinner lists only the children of the selection above it. Municipalities show as
        // "code--name", and projects show as "code--name" or the single placeholder "No--data".
        startLoggedIn();
        Spinner province = activity.findViewById(R.id.sp_province);
        assertEquals(Arrays.asList("कोशी", "बागमती"), AppHost.items(province));
        // Index 1 of the provinces is the second seeded province, and its two districts are listed
        // next.
        AppHost.select(province, 1);
        Spinner district = activity.findViewById(R.id.sp_district);
        assertEquals(Arrays.asList("काठमाडौं", "ललितपुर"), AppHost.items(district));
        AppHost.select(district, 1);
        Spinner municipality = activity.findViewById(R.id.sp_municipality);
        assertEquals(Arrays.asList("30201--गोदावरी", "30202--महालक्ष्मी"), AppHost.items(municipality));
        Spinner scheme = activity.findViewById(R.id.sp_scheme_name);
        // Municipality 30202 has no seeded projects, so the project spinner falls back to the lone
        // "No--data" entry instead of being left empty.
        AppHost.select(municipality, 1);
        assertEquals(Arrays.asList("No--data"), AppHost.items(scheme));
        AppHost.select(municipality, 0);
        assertEquals(Arrays.asList("P1--Dhara Supply", "P2--Khola Water"), AppHost.items(scheme));

        // Choosing "P2--Dhara..." puts the text before "--" into the scheme code field and names
        // the form.
        AppHost.select(scheme, 1);
        assertEquals("P2", ((EditText) activity.findViewById(R.id.et_scheme_code)).getText().toString());
        // The form name is the scheme code, the fiscal year without its slash, a 14-digit
        // timestamp and the logged-in user id. For example, "P2_208182_20250101120000_7" comes
        // from fiscal year 2081/82 and user "7".
        String fiscalYear = ((Spinner) activity.findViewById(R.id.sp_financial_year)).getSelectedItem().toString().replace("/", "");
        assertTrue(activity.dbName, activity.dbName.matches("P2_" + fiscalYear + "_\\d{14}_7"));
    }

    @Test
    public void choosingAProjectWithNobodyLoggedInAsksForLogin() {
        // No login is stored here, so the automatic project selection during start-up stops at a
        // login prompt and never fills the scheme code.
        AppHost.seedLocations();
        activity = AppHost.start();
        AppHost.idle();
        assertEquals("Please Login", AppHost.latestAlertMessage());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_scheme_code)).getText().toString());
    }

    @Test
    public void saveRefusesAFormWithoutLocationsSchemeOrEmail() {
        // The checks are hit in order. First no locations are stored at all, then a location is
        // chosen but no scheme, and finally everything is present except the empty email from this
        // login.
        AppHost.login("7", "", "", false);
        activity = AppHost.start();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("कृपया पहिले प्रदेश, जिल्ला र नगरपालिका/गाऊँपलिका तान्नुहोस् |", AppHost.latestAlertMessage());

        AppHost.seedLocations();
        activity = AppHost.start();
        AppHost.idle();
        AppHost.select(activity.findViewById(R.id.sp_province), 0);
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |", AppHost.latestAlertMessage());

        AppHost.chooseMunicipality(activity);
        activity.findViewById(R.id.btn_save).performClick();
        // The email check reports through the field's error instead of an alert, and the general
        // table stays empty for P1, which proves nothing was written.
        assertEquals("इमेल खाली छ", ((EditText) activity.findViewById(R.id.et_email)).getError().toString());
        assertTrue(new SqliteController(activity).getGeneralDetail("P1").isEmpty());
    }

    @Test
    public void saveWritesEverySectionAndExportsTheReport() {
        startLoggedIn();
        // chooseMunicipality leaves project P1 selected, as the later queries for "P1" and the
        // "P1--Dhara Supply" scheme name show.
        AppHost.chooseMunicipality(activity);
        ((EditText) activity.findViewById(R.id.et_committee_name)).setText("Dhara Committee");
        ((EditText) activity.findViewById(R.id.et_formation_date)).setText("2070/01/01");
        ((EditText) activity.findViewById(R.id.et_address)).setText("Ward 3");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("015555555");
        ((CheckBox) activity.findViewById(R.id.cb_test_data)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_2)).setChecked(true);
        RecyclerView structure = activity.findViewById(R.id.rv_structure);
        type(structure, 0, R.id.et_full_name, "Ram Thapa");
        type(structure, 0, R.id.et_phone, "9800000001");
        // Gender index 1 becomes the label stored for row 0, as asserted below.
        AppHost.select(structure.getChildAt(0).findViewById(R.id.sp_gender), 1);
        RecyclerView meetings = activity.findViewById(R.id.rv_meeting);
        // Rows can be edited at any position: meeting row 2 and water-source row 4 are saved back
        // at the same index in their tables.
        type(meetings, 2, R.id.et_date, "2081/02/03");
        type(meetings, 2, R.id.et_subject, "Tariff");
        type(activity.findViewById(R.id.rv_repairer_detail), 0, R.id.et_full_name, "Hari");
        type(activity.findViewById(R.id.rv_water_source), 4, R.id.et_water_source, "Spring");
        type(activity.findViewById(R.id.rv_economic_post), 0, R.id.et_water_tariff, "100");
        type(activity.findViewById(R.id.rv_bank), 0, R.id.et_bank_name, "NIC Asia");
        AppHost.select(((RecyclerView) activity.findViewById(R.id.rv_audit)).getChildAt(0).findViewById(R.id.sp_answer), 1);

        // Idling lets any posted work from the save finish before the table rows are asserted.
        activity.findViewById(R.id.btn_save).performClick();
        AppHost.idle();

        assertEquals("Saved Successfully", AppHost.latestAlertMessage());
        SqliteController controller = new SqliteController(activity);
        GeneralModel general = controller.getGeneralDetail("P1").get(0);
        // The general row combines typed fields, the email from the stored login, the scheme
        // spinner text and the form name, so one joined string checks them all at once.
        assertEquals("Dhara Committee|2070/01/01|Ward 3|015555555|surveyor@example.org|P1--Dhara Supply|" + activity.dbName + "|1",
                general.committee_name + "|" + general.formation_date + "|" + general.address + "|" + general.phone + "|" + general.email
                        + "|" + general.scheme_name + "|" + general.form_id + "|" + general.test_data);
        assertEquals("खानेपानी र सिँचाइ", general.water_usage);
        assertEquals("Ram Thapa|9800000001|महिला", controller.getStructure().get(0).full_name + "|" + controller.getStructure().get(0).phone + "|" + controller.getStructure().get(0).gender);
        assertEquals("Tariff", controller.getMeeting().get(2).subject);
        assertEquals("Hari", controller.getRepairer().get(0).full_name);
        assertEquals("Spring", controller.getWaterSource().get(4).water_source);
        assertEquals("100", controller.getEconomicPost().get(0).water_tariff);
        assertEquals("NIC Asia", controller.getBankInfo().get(0).bank_name);
        assertEquals("छ", controller.getAudit().get(0).answer);
        // After a successful save, the fields that define the form's identity are locked so that
        // later edits cannot change which form the rows belong to.
        for (int id : new int[]{R.id.sp_province, R.id.sp_district, R.id.sp_municipality, R.id.sp_scheme_name, R.id.et_scheme_code, R.id.sp_financial_year}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }

        // The export is a database named after the form, placed in the form's own folder. It is
        // opened read-only so the check cannot change it.
        File exported = activity.getFile(activity.dbName, activity.dbName + ".db");
        assertTrue(exported.exists());
        android.database.sqlite.SQLiteDatabase copy = android.database.sqlite.SQLiteDatabase.openDatabase(exported.getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor cursor = copy.rawQuery("SELECT committee_name FROM general", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Dhara Committee", cursor.getString(0));
        cursor.close();
        copy.close();
    }

    @Test
    public void rowsAreSavedFromTheirItemsWhenTheListsReuseHolders() {
        startLoggedIn();
        AppHost.chooseMunicipality(activity);
        // Each adapter keeps its created holders in a "holders" list. Rebinding holder 0 to
        // another position shows whether edits are written to the bound item or to the row's
        // original position.
        RecyclerView sources = activity.findViewById(R.id.rv_water_source);
        type(sources, 0, R.id.et_water_source, "Spring");
        MainActivity.Water_Source_Adapter sourceRows = (MainActivity.Water_Source_Adapter) sources.getAdapter();
        // After this, the same on-screen row edits item 4, so "Well" must land at index 4 while
        // item 0 keeps "Spring".
        sourceRows.bindViewHolder(sourceRows.holders.get(0), 4);
        type(sources, 0, R.id.et_water_source, "Well");
        RecyclerView structure = activity.findViewById(R.id.rv_structure);
        type(structure, 0, R.id.et_full_name, "Ram Thapa");
        MainActivity.Structure_Adapter members = (MainActivity.Structure_Adapter) structure.getAdapter();
        // The same check for members: text and the gender choice made after rebinding to 9 must go
        // to item 9, and item 0 keeps its default gender label.
        members.bindViewHolder(members.holders.get(0), 9);
        type(structure, 0, R.id.et_full_name, "Sita Rai");
        AppHost.select(structure.getChildAt(0).findViewById(R.id.sp_gender), 2);

        activity.findViewById(R.id.btn_save).performClick();
        AppHost.idle();

        SqliteController controller = new SqliteController(activity);
        assertEquals("Spring|Well", controller.getWaterSource().get(0).water_source + "|" + controller.getWaterSource().get(4).water_source);
        assertEquals("Ram Thapa|पुरुष|Sita Rai|अन्य", controller.getStructure().get(0).full_name + "|" + controller.getStructure().get(0).gender
                + "|" + controller.getStructure().get(9).full_name + "|" + controller.getStructure().get(9).gender);
    }

    @Test
    public void turningTheScreenKeepsTheFormAndItsPhotos() throws Exception {
        AppHost.login("7", "surveyor@example.org", "secret", false);
        // startSplash gives the intent the splash screen would launch, so this activity is built
        // the way the app opens it. Keeping the controller allows a configuration change to be
        // sent later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, AppHost.startSplash()).setup();
        activity = screen.get();
        // A dummy photo in "tempFolder" stands for an image captured during the form, and it must
        // not be removed by the rotation.
        File photo = activity.getFile("tempFolder", "7_20250101_120000.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        type(activity.findViewById(R.id.rv_structure), 0, R.id.et_full_name, "Ram Thapa");

        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(turned);

        // The same instance after the change shows the activity handles the rotation itself rather
        // than being recreated, which is why both the typed name and the photo survive.
        assertSame(activity, screen.get());
        assertTrue(photo.exists());
        assertEquals("Ram Thapa", ((EditText) ((RecyclerView) activity.findViewById(R.id.rv_structure)).getChildAt(0).findViewById(R.id.et_full_name)).getText().toString());
    }

    @Test
    public void newFormAsksFirstThenRestartsWithEmptySections() {
        startLoggedIn();
        AppHost.chooseMunicipality(activity);
        // Giving formName the current form name makes the refresh prompt include the "not SAVED"
        // warning checked below.
        activity.formName = activity.dbName;
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertTrue(AppHost.latestAlertMessage().startsWith("Are you sure you want to load New Form?\n\nNote: You have not SAVED"));
        // Confirming starts a new MainActivity and finishes this one. The new instance is opened
        // from the captured intent.
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity fresh = AppHost.open(MainActivity.class, restart);
        assertEquals("", ((EditText) ((RecyclerView) fresh.findViewById(R.id.rv_structure)).getChildAt(0).findViewById(R.id.et_full_name)).getText().toString());
        // The new form again has all 16 member rows in the database, each with an empty name, so
        // the structure section was rebuilt from scratch.
        assertEquals(16, new SqliteController(fresh).getStructure().size());
    }

    /**
     * Builds a new row view with no view to recycle, so the text can be read whether or not the
     * ListView has laid out its children.
     */
    private static String rowText(android.widget.ListView list, int position, int id) {
        return ((android.widget.TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row created by the adapter, passing the position as both the position and the id,
     * as the selection handlers receive them.
     */
    private static void clickRow(android.widget.ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void savedReportsListByUploadStateAndCanBeDeleted() {
        startLoggedIn();
        AppHost.chooseMunicipality(activity);
        // Report folders are named like forms. A leading underscore marks a report as uploaded, so
        // the two folders land in different lists, and the name's parts are parsed into code,
        // fiscal year and date/time.
        File saved = activity.getFileFolder("P1_208182_20250101120000_7");
        activity.getFileFolder("_P2_208182_20250102130405_7");
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        android.widget.ListView notUploaded = activity.notUploadedListView;
        android.widget.ListView uploaded = activity.uploadedListView;
        assertEquals(1, notUploaded.getCount());
        assertEquals("P1|2081/82|2025/01/01 12:00:00", rowText(notUploaded, 0, R.id.project_code) + "|"
                + rowText(notUploaded, 0, R.id.fiscal_year) + "|" + rowText(notUploaded, 0, R.id.date_taken));
        assertEquals(1, uploaded.getCount());
        assertEquals("P2|2081/82|2025/01/02 13:04:05", rowText(uploaded, 0, R.id.project_code) + "|"
                + rowText(uploaded, 0, R.id.fiscal_year) + "|" + rowText(uploaded, 0, R.id.date_taken));
        android.app.AlertDialog reports = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();

        // Pressing the dialog's positive button with nothing selected shows the bilingual "select
        // a report" alert.
        reports.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("कृपया एउटा रिपोर्ट चयन गर्नुहोस् ।\n(No report selected. Please select a report.)", AppHost.latestAlertMessage());
        // An uploaded row is rejected at the edit step, and its message ends with the "already
        // uploaded" sentence.
        clickRow(uploaded, 0);
        reports.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(AppHost.latestAlertMessage().endsWith("The report has already been uploaded. You cannot edit."));

        // A long press on a row that is not uploaded asks for confirmation, and confirming deletes
        // that report's folder and shows a toast naming the project code.
        notUploaded.getOnItemLongClickListener().onItemLongClick(notUploaded, notUploaded.getAdapter().getView(0, null, notUploaded), 0, 0);
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertEquals("Deleted P1 report successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuGatesAndBackPress() {
        // An empty username counts as logged out for uploading and fetching, even with a user id
        // stored.
        AppHost.login("7", "", "", false);
        activity = AppHost.start();
        shadowOf(activity).clickMenuItem(R.id.action_upload);
        assertEquals("Please Login to Upload.", AppHost.latestAlertMessage());
        activity.findViewById(R.id.fab_sync_data).performClick();
        assertEquals("Please Login to fetch.", AppHost.latestAlertMessage());
        AppHost.login("7", "surveyor@example.org", "secret", false);
        activity = AppHost.start();
        // With a login but no stored locations, syncing projects stops at the same "fetch
        // locations first" alert that saving shows.
        activity.findViewById(R.id.fab_sync_project).performClick();
        assertEquals("कृपया पहिले प्रदेश, जिल्ला र नगरपालिका/गाऊँपलिका तान्नुहोस् |", AppHost.latestAlertMessage());
        // A single back press only warns and does not close the activity.
        activity.onBackPressed();
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
    }
}
