/*
 * Drives MainActivityEdit end to end. Each test first saves a real report from MainActivity, then
 * opens it through the Edit menu's report list, so the editor reads the very database file the
 * save wrote. Tests then check the form rebuilt from that file, alter stored files to reach error
 * paths, save edits back, switch and delete reports, and upload to the stub server. setUp gives
 * every test the same logged-in, connected device, with municipality 30201 and its projects P1 and
 * P2.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityEditTest {
    /**
     * Set by saveReport and used by openFromMain, so saveReport must run first in every test.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        AppHost.startServers();
        AppHost.network(true);
        AppHost.login("7", "surveyor@example.org", "secret", false);
        AppHost.seedLocations();
    }

    /** Saves a report from MainActivity for project P1 or P2 and returns its folder name. */
    private String saveReport(int project) {
        // Each call goes through the splash again, so calling it twice creates two MainActivity
        // instances and main keeps the last one.
        main = AppHost.start();
        AppHost.idle();
        AppHost.chooseMunicipality(main);
        // Position 0 picks P1 and position 1 picks P2, the chosen municipality's projects.
        AppHost.select(main.findViewById(R.id.sp_scheme_name), project);
        ((EditText) main.findViewById(R.id.et_committee_name)).setText("Dhara Committee");
        ((EditText) main.findViewById(R.id.et_phone)).setText("015555555");
        ((CheckBox) main.findViewById(R.id.cb_test_data)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rb_3)).setChecked(true);
        RecyclerView meetings = main.findViewById(R.id.rv_meeting);
        ((EditText) meetings.getChildAt(1).findViewById(R.id.et_subject)).setText("Tariff");
        main.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        // dbName is the saved report's folder name. It starts with the project code and an
        // underscore, which the tests rely on when they rename folders.
        return main.dbName;
    }

    private static int row(ListView list, String folder) {
        for (int i = 0; i < list.getCount(); i++) {
            // A fresh row view is built for each index, since the list's children may not be laid
            // out yet. The method throws when no row matches.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.backup_project_code);
            if (name.getText().toString().equals(folder)) {
                return i;
            }
        }
        throw new AssertionError(folder + " not listed");
    }

    /** Picks a report in the open Edit dialog and presses Edit; returns the activity it opens. */
    private static Intent pickAndEdit(AlertDialog dialog, ListView list, String folder) {
        int position = row(list, folder);
        // The click selects the report, and the positive button then acts on that selection, so
        // the two steps must happen in this order.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Read from the application's shadow so that starts from any activity are seen; each call
        // consumes one intent.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    private MainActivityEdit openFromMain(String folder) {
        shadowOf(main).clickMenuItem(R.id.action_edit);
        Intent intent = pickAndEdit(ShadowAlertDialog.getLatestAlertDialog(), main.notUploadedListView, folder);
        // The editor is told which report to open through the dbname extra.
        assertEquals(folder, intent.getStringExtra("dbname"));
        MainActivityEdit edit = AppHost.open(MainActivityEdit.class, intent);
        AppHost.idle();
        return edit;
    }

    private static void editDatabase(File db, String... sql) {
        // Writes straight into the report's SQLite file to fake altered data; it is closed before
        // the editor opens the file.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String statement : sql) {
            database.execSQL(statement);
        }
        database.close();
    }

    private static String selected(MainActivityEdit edit, int id) {
        Spinner spinner = edit.findViewById(id);
        // The editor shows a stored report's spinners disabled, and every lookup checks that too.
        assertFalse(spinner.isEnabled());
        return String.valueOf(spinner.getSelectedItem());
    }

    @Test
    public void openingAReportShowsItsStoredForm() {
        String folder = saveReport(0);
        // The fiscal year is read from the saved screen rather than written here, so the test does
        // not depend on the current year.
        String fiscalYear = ((Spinner) main.findViewById(R.id.sp_financial_year)).getSelectedItem().toString();
        MainActivityEdit edit = openFromMain(folder);

        assertEquals("बागमती|ललितपुर|गोदावरी|Dhara Supply|" + fiscalYear, selected(edit, R.id.sp_province) + "|" + selected(edit, R.id.sp_district)
                + "|" + selected(edit, R.id.sp_municipality) + "|" + selected(edit, R.id.sp_scheme_name) + "|" + selected(edit, R.id.sp_financial_year));
        assertEquals("P1", ((EditText) edit.findViewById(R.id.et_scheme_code)).getText().toString());
        assertEquals("Dhara Committee", ((EditText) edit.findViewById(R.id.et_committee_name)).getText().toString());
        assertEquals("surveyor@example.org", ((EditText) edit.findViewById(R.id.et_email)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_test_data)).isChecked());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_3)).isChecked());
        RecyclerView meetings = edit.findViewById(R.id.rv_meeting);
        // The stored report rebuilds every table at its full size: 6 meetings, then 16 structure,
        // 15 repairer, 5 water source and 1 bank row.
        assertEquals(6, meetings.getChildCount());
        assertEquals("Tariff", ((EditText) meetings.getChildAt(1).findViewById(R.id.et_subject)).getText().toString());
        int[] lists = {R.id.rv_structure, R.id.rv_repairer_detail, R.id.rv_water_source, R.id.rv_bank};
        int[] rows = {16, 15, 5, 1};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(rows[i], ((RecyclerView) edit.findViewById(lists[i])).getChildCount());
        }
    }

    @Test
    public void reportsThatCannotBeOpenedSayWhy() throws Exception {
        String folder = saveReport(0);
        // Renames the folder to the prefix P9, a code that is not among the seeded projects, so
        // opening it must stop at the project lookup.
        String unknown = folder.replace("P1_", "P9_");
        assertTrue(main.getFileFolder(folder).renameTo(main.getFileFolder(unknown)));
        shadowOf(main).clickMenuItem(R.id.action_edit);
        pickAndEdit(ShadowAlertDialog.getLatestAlertDialog(), main.notUploadedListView, unknown);
        assertTrue(AppHost.latestAlertMessage().startsWith("P9 योजना कोडको डेटा भेटिएना"));

        // A P2 folder holding none of this report's files; opening it must stop with the
        // missing-file alert.
        File missing = main.getFileFolder(folder.replace("P1_", "P2_"));
        shadowOf(main).clickMenuItem(R.id.action_edit);
        pickAndEdit(ShadowAlertDialog.getLatestAlertDialog(), main.notUploadedListView, missing.getName());
        assertEquals("Cannot be Edited - Some of the file is missing.", AppHost.latestAlertMessage());
    }

    @Test
    public void anOlderFifteenRowStructureGetsItsSixteenthRow() {
        String folder = saveReport(0);
        // Produces a fifteen-row structure table by deleting the उप-सचिव row and moving every sn
        // above 4 down by one.
        editDatabase(main.getFile(folder, folder + ".db"), "DELETE FROM structure WHERE post='उप-सचिव'",
                "UPDATE structure SET sn = CAST(sn AS INTEGER) - 1 WHERE CAST(sn AS INTEGER) > 4");
        MainActivityEdit edit = openFromMain(folder);
        RecyclerView structure = edit.findViewById(R.id.rv_structure);
        assertEquals(16, structure.getChildCount());
        // Sixteen rows with the last one at sn 15 means the restored post shares sn 4 with another
        // row. Ordering by sn places it at index 4.
        assertEquals("4|उप-सचिव", ((TextView) structure.getChildAt(4).findViewById(R.id.tv_sn)).getText() + "|"
                + ((TextView) structure.getChildAt(4).findViewById(R.id.tv_post)).getText());
        assertEquals("15", ((TextView) structure.getChildAt(15).findViewById(R.id.tv_sn)).getText().toString());
        // SqliteController also reads sixteen structure rows back, so the restored row is stored,
        // not only shown.
        assertEquals(16, new SqliteController(edit).getStructure().size());
    }

    @Test
    public void saveWritesTheChangesAndExportsTheReport() {
        String folder = saveReport(0);
        MainActivityEdit edit = openFromMain(folder);
        EditText email = edit.findViewById(R.id.et_email);
        email.setText("");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving with an empty email stops at validation and puts an error on the field.
        assertEquals("इमेल खाली छ", email.getError().toString());

        email.setText("surveyor@example.org");
        ((EditText) edit.findViewById(R.id.et_committee_name)).setText("New Committee");
        RecyclerView repairers = edit.findViewById(R.id.rv_repairer_detail);
        MainActivityEdit.Repairer_Detail_Adapter repairerRows = (MainActivityEdit.Repairer_Detail_Adapter) repairers.getAdapter();
        // Rebinds the first holder to position 2, the third repairer (sn 3), as reuse after
        // scrolling would. The text set on child 0 next must then go to sn 3, not to sn 1.
        repairerRows.bindViewHolder(repairerRows.holders.get(0), 2);
        ((EditText) repairers.getChildAt(0).findViewById(R.id.et_full_name)).setText("Gita");
        RecyclerView structure = edit.findViewById(R.id.rv_structure);
        ((EditText) structure.getChildAt(0).findViewById(R.id.et_full_name)).setText("Ram");
        MainActivityEdit.Structure_Adapter members = (MainActivityEdit.Structure_Adapter) structure.getAdapter();
        members.bindViewHolder(members.h_stru.get(0), 3);
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

        // The saved file is read directly to confirm that all three edits reached the disk.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(edit.getFile(folder, folder + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor general = copy.rawQuery("SELECT committee_name FROM general", null);
        general.moveToFirst();
        assertEquals("New Committee", general.getString(0));
        android.database.Cursor repairer = copy.rawQuery("SELECT full_name FROM repairer_detail WHERE sn='3'", null);
        repairer.moveToFirst();
        assertEquals("Gita", repairer.getString(0));
        android.database.Cursor member = copy.rawQuery("SELECT full_name FROM structure WHERE sn='1'", null);
        member.moveToFirst();
        assertEquals("Ram", member.getString(0));
        general.close();
        repairer.close();
        member.close();
        copy.close();
    }

    @Test
    public void aReusedReportRowShowsNoFiscalYearOfTheRowBefore() {
        String folder = saveReport(0);
        // Keeps the first and third underscore-separated parts, so A_B_C becomes A_C; the list
        // shows that folder with no fiscal year.
        String undated = folder.split("_")[0] + "_" + folder.split("_")[2];
        main.getFileFolder(undated).mkdirs();
        MainActivityEdit edit = openFromMain(folder);
        shadowOf(edit).clickMenuItem(R.id.action_edit);
        ListView reports = edit.notUploadedListView;
        // A row view for the saved report, which shows a fiscal year, is then passed back as
        // convertView for the other folder.
        android.view.View reused = reports.getAdapter().getView(row(reports, folder), null, reports);
        assertFalse(((TextView) reused.findViewById(R.id.fiscal_year)).getText().toString().isEmpty());
        reports.getAdapter().getView(row(reports, undated), reused, reports);
        // The reused view must have its fiscal year cleared rather than keep the previous row's
        // value.
        assertEquals("", ((TextView) reused.findViewById(R.id.fiscal_year)).getText().toString());
    }

    @Test
    public void theMenuOpensAnotherReportDeletesOthersAndKeepsTheOpenOne() {
        // P2 is saved first and P1 second, so main ends up as the second MainActivity.
        String second = saveReport(1);
        String first = saveReport(0);
        MainActivityEdit edit = openFromMain(first);

        shadowOf(edit).clickMenuItem(R.id.action_edit);
        AlertDialog reportsDialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView reports = edit.notUploadedListView;
        // Long-pressing the report that is open in the editor must refuse the delete and leave its
        // folder in place.
        reports.getOnItemLongClickListener().onItemLongClick(reports, reports.getAdapter().getView(row(reports, first), null, reports), 0, 0);
        assertEquals("फाईल प्रयोगमा छ, अहिले यसलाई मेटाउन मिल्दैन ।\nThe file is in use you cannot delete it now.", AppHost.latestAlertMessage());
        assertTrue(new File(edit.getFileFolder(""), first).exists());

        Intent other = pickAndEdit(reportsDialog, reports, second);
        assertEquals(second, other.getStringExtra("dbname"));
        // Picking another report finishes the current editor.
        assertTrue(edit.isFinishing());
        MainActivityEdit reopened = AppHost.open(MainActivityEdit.class, other);
        AppHost.idle();
        assertEquals("P2", ((EditText) reopened.findViewById(R.id.et_scheme_code)).getText().toString());

        shadowOf(reopened).clickMenuItem(R.id.action_edit);
        reports = reopened.notUploadedListView;
        reports.getOnItemLongClickListener().onItemLongClick(reports, reports.getAdapter().getView(row(reports, first), null, reports), 0, 0);
        // Confirming the delete removes the first report's folder, now that it is not the one
        // open.
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(reopened.getFileFolder(""), first).exists());

        shadowOf(reopened).clickMenuItem(R.id.action_refresh);
        // Refresh asks for confirmation and then starts MainActivity.
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        // The first back press only shows a toast instead of leaving.
        reopened.onBackPressed();
        assertEquals("Press Again To Exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadFromTheEditorMarksTheReportUploaded() throws Exception {
        String folder = saveReport(0);
        MainActivityEdit edit = openFromMain(folder);
        shadowOf(edit).clickMenuItem(R.id.action_upload);
        ListView reports = edit.notUploadedListView;
        int position = row(reports, folder);
        // Selects the report, then confirms twice: the list dialog's positive button, then the
        // alert that follows.
        reports.performItemClick(reports.getAdapter().getView(position, null, reports), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        AppHost.clickLatestAlert(DialogInterface.BUTTON_POSITIVE);
        // After upload, both the folder and its database are renamed with a leading underscore,
        // and the original folder is gone. The stub keeps the zip under
        // target/stub-uploads/live/<username>/.
        File uploaded = new File(new File(edit.getFileFolder(""), "_" + folder), "_" + folder + ".db");
        // The upload runs in the background, so this polls until the renamed file exists.
        AppHost.await(uploaded::exists);
        assertTrue(uploaded.exists());
        assertFalse(new File(edit.getFileFolder(""), folder).exists());
        assertTrue(new File("target/stub-uploads/live/surveyor@example.org/" + folder + ".zip").exists());
    }

    @Test
    public void theEditorAsksForALoginBeforeUploadAndLogsIn() throws Exception {
        String folder = saveReport(0);
        // Clearing all preferences removes the stored login.
        android.preference.PreferenceManager.getDefaultSharedPreferences(AppHost.app()).edit().clear().commit();
        MainActivityEdit edit = openFromMain(folder);
        shadowOf(edit).clickMenuItem(R.id.action_upload);
        assertEquals("Please Login to Upload.", AppHost.latestAlertMessage());

        shadowOf(edit).clickMenuItem(R.id.action_login);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username)).setText("field@example.org");
        ((EditText) login.findViewById(R.id.password)).setText("field123");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the stub server's login answer has stored user_id "12"; the username that
        // was entered is stored as well.
        AppHost.await(() -> "12".equals(android.preference.PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getString("user_id", "")));
        assertEquals("field@example.org", android.preference.PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getString("username", ""));
    }
}
