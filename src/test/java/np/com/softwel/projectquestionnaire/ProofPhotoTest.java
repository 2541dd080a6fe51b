/*
 * Follows proof photos in MainActivity's meeting and audit lists and in MainActivityEdit's meeting
 * list, from a tap on a row's proof icon through the camera result to the saved file, the proof
 * column and the picture in the row. In a new form, a photo is expected to sit in tempFolder until
 * the form is saved and then move into the report folder named by dbName. The editor writes into
 * the existing report folder at once. Several tests rebind view holders to check that a photo is
 * filed under the row a holder currently shows.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProofPhotoTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The login id 7 becomes the prefix of every photo name checked below.
        AppHost.prepareDevice();
        AppHost.login("7", "surveyor@example.org", "secret", false);
        AppHost.seedLocations();
        activity = AppHost.start();
        AppHost.idle();
        // Index 1 is selected for province and district; chooseScheme then takes municipality
        // index 0, the entry the tests treat as having a scheme.
        AppHost.select(activity.findViewById(R.id.sp_province), 1);
        AppHost.select(activity.findViewById(R.id.sp_district), 1);
    }

    private void chooseScheme() {
        AppHost.select(activity.findViewById(R.id.sp_municipality), 0);
    }

    private RecyclerView meetings() {
        return activity.findViewById(R.id.rv_meeting);
    }

    private void typeMeeting(int row, String date, String subject) {
        ((EditText) meetings().getChildAt(row).findViewById(R.id.et_date)).setText(date);
        ((EditText) meetings().getChildAt(row).findViewById(R.id.et_subject)).setText(subject);
    }

    /**
     * Clicks the currently attached child at that index, so once holders are rebound, row means
     * the child index, not the adapter position.
     */
    private void tapProof(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.iv_proof).performClick();
    }

    private static String proofName(Intent capture) {
        return ((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
    }

    @Test
    public void aMeetingPhotoIsScaledSavedShownAndMovesWithTheForm() throws Exception {
        chooseScheme();
        typeMeeting(0, "2081/01/05", "Tariff");
        tapProof(meetings(), 0);
        // The returned intent is the capture request, as its action shows; 2000 and 1500 both
        // exceed 1024, so the saved photo must have been scaled down.
        Intent capture = AppHost.camera(activity, 2000, 1500, Activity.RESULT_OK);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        String name = proofName(capture);
        // The login id comes first, then 8 and 6 digits, such as 7_20250101_120000.jpg.
        assertTrue(name, name.matches("7_\\d{8}_\\d{6}\\.jpg"));
        File photo = activity.getFile("tempFolder", name);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size; a file that cannot be decoded leaves outWidth at
        // -1, which the > 0 check rules out.
        BitmapFactory.decodeFile(photo.getPath(), bounds);
        assertTrue(bounds.outWidth + "x" + bounds.outHeight, bounds.outWidth <= 1024 && bounds.outHeight <= 1024 && bounds.outWidth > 0);
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        assertEquals(name, new SqliteController(activity).getMeeting().get(0).proof);
        ImageView shown = meetings().getChildAt(0).findViewById(R.id.iv_proof);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(name, shown.getContentDescription().toString());

        // Saving is expected to move the photo from tempFolder into the folder named by dbName.
        activity.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        assertTrue(activity.getFile(activity.dbName, name).exists());
        assertFalse(photo.exists());

        // A photo taken after the first save must also end up in the report folder, and not in
        // tempFolder, once the form is saved again.
        typeMeeting(1, "2081/02/05", "Audit");
        tapProof(meetings(), 1);
        String later = proofName(AppHost.camera(activity, 640, 480, Activity.RESULT_OK));
        activity.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        assertTrue(activity.getFile(activity.dbName, later).exists());
        assertFalse(activity.getFile("tempFolder", later).exists());
    }

    @Test
    public void aReusedHolderTakesAndShowsTheProofOfTheRowItShows() throws Exception {
        chooseScheme();
        MainActivity.Meeting_Adapter rows = (MainActivity.Meeting_Adapter) meetings().getAdapter();
        // Holder 0 now shows adapter position 2, so child 0 on screen stands for row 2.
        rows.bindViewHolder(rows.holders.get(0), 2);
        typeMeeting(0, "2081/01/05", "Tariff");
        tapProof(meetings(), 0);
        String name = proofName(AppHost.camera(activity, 640, 480, Activity.RESULT_OK));
        // Joined so that one check covers both: row 0's proof stays empty, and row 2, the row the
        // holder showed, gets the photo.
        assertEquals("|" + name, new SqliteController(activity).getMeeting().get(0).proof + "|" + new SqliteController(activity).getMeeting().get(2).proof);

        rows = (MainActivity.Meeting_Adapter) meetings().getAdapter();
        ImageView proof = meetings().getChildAt(2).findViewById(R.id.iv_proof);
        Drawable photo = proof.getDrawable();
        // Binding row 2's holder to row 0, which has no photo, must swap the drawable rather than
        // leave row 2's picture in the view.
        rows.bindViewHolder(rows.holders.get(2), 0);
        assertNotSame(photo, proof.getDrawable());
    }

    @Test
    public void proofsNeedASchemeTypedRowsAndAYesAnswer() throws Exception {
        // Municipality index 1 gives no scheme name and code, so the tap only raises an alert.
        AppHost.select(activity.findViewById(R.id.sp_municipality), 1);
        typeMeeting(0, "2081/01/05", "Tariff");
        tapProof(meetings(), 0);
        assertEquals("कृपया पहिले योजनाको नाम र योजना कोड तान्नुहोस् |", AppHost.latestAlertMessage());

        chooseScheme();
        // A subject of one space counts as not typed.
        typeMeeting(1, "2081/01/05", " ");
        tapProof(meetings(), 1);
        assertEquals("कृपया पहिले मिति र बिषय टाइप गर्नुहोस् |", AppHost.latestAlertMessage());

        // Audit row 0 has no yes/no answer yet, so no capture intent follows, as the null from
        // nextCapture confirms.
        tapProof(activity.findViewById(R.id.rv_audit), 0);
        assertEquals("प्रमाण छ भने कृपया पहिले छ/छैन छान्नुहोस् |", AppHost.latestAlertMessage());
        assertNull(AppHost.nextCapture(activity));

        typeMeeting(0, "2081/01/05", "Tariff");
        tapProof(meetings(), 0);
        // A cancelled capture is expected to leave the proof empty and to delete the file prepared
        // for it.
        Intent capture = AppHost.camera(activity, 800, 600, Activity.RESULT_CANCELED);
        assertEquals("Image discarded.", ShadowToast.getTextOfLatestToast());
        assertEquals("", new SqliteController(activity).getMeeting().get(0).proof);
        assertFalse(activity.getFile("tempFolder", proofName(capture)).exists());
    }

    @Test
    public void aSecondPhotoReplacesTheFirst() throws Exception {
        chooseScheme();
        typeMeeting(2, "2081/01/05", "Tariff");
        tapProof(meetings(), 2);
        String first = proofName(AppHost.camera(activity, 640, 480, Activity.RESULT_OK));
        // Names only resolve to the second, so without this pause both captures could get the same
        // name.
        Thread.sleep(1100);
        tapProof(meetings(), 2);
        String second = proofName(AppHost.camera(activity, 640, 480, Activity.RESULT_OK));
        assertFalse(activity.getFile("tempFolder", first).exists());
        assertTrue(activity.getFile("tempFolder", second).exists());
        assertEquals(second, new SqliteController(activity).getMeeting().get(2).proof);
    }

    @Test
    public void aPhotoInTheEditorIsSavedInTheReportAndExported() throws Exception {
        chooseScheme();
        // Saving first creates the report folder and its .db, which the editor opens through the
        // dbname extra.
        activity.findViewById(R.id.btn_save).performClick();
        AppHost.idle();
        String folder = activity.dbName;
        Intent open = new Intent(activity, MainActivityEdit.class).putExtra("dbname", folder);
        MainActivityEdit edit = AppHost.open(MainActivityEdit.class, open);
        AppHost.idle();
        RecyclerView meetings = edit.findViewById(R.id.rv_meeting);
        ((EditText) meetings.getChildAt(0).findViewById(R.id.et_date)).setText("2081/01/05");
        ((EditText) meetings.getChildAt(0).findViewById(R.id.et_subject)).setText("Tariff");
        tapProof(meetings, 0);
        String name = proofName(AppHost.camera(edit, 1600, 1200, Activity.RESULT_OK));

        // In the editor the photo goes straight into the report folder, with no wait for a save.
        assertTrue(edit.getFile(folder, name).exists());
        assertEquals(name, new SqliteController(edit).getMeeting().get(0).proof);
        // The report's own copy of the database, at folder/folder.db, must also carry the proof
        // for sn 1.
        android.database.sqlite.SQLiteDatabase copy = android.database.sqlite.SQLiteDatabase.openDatabase(
                edit.getFile(folder, folder + ".db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
        android.database.Cursor cursor = copy.rawQuery("SELECT proof FROM meeting WHERE sn='1'", null);
        cursor.moveToFirst();
        assertEquals(name, cursor.getString(0));
        cursor.close();
        copy.close();
        assertTrue(((ImageView) ((RecyclerView) edit.findViewById(R.id.rv_meeting)).getChildAt(0).findViewById(R.id.iv_proof)).getDrawable() instanceof BitmapDrawable);

        MainActivityEdit.Meeting_Adapter rows = (MainActivityEdit.Meeting_Adapter) meetings.getAdapter();
        // This is the same reuse check as in MainActivity, using the editor adapter's h_mtng
        // holders: holder 1 shows row 3, so the photo belongs to row 3.
        rows.bindViewHolder(rows.h_mtng.get(1), 3);
        ((EditText) meetings.getChildAt(1).findViewById(R.id.et_date)).setText("2081/02/05");
        ((EditText) meetings.getChildAt(1).findViewById(R.id.et_subject)).setText("Audit");
        tapProof(meetings, 1);
        String later = proofName(AppHost.camera(edit, 640, 480, Activity.RESULT_OK));
        assertEquals("|" + later, new SqliteController(edit).getMeeting().get(1).proof + "|" + new SqliteController(edit).getMeeting().get(3).proof);
        meetings = edit.findViewById(R.id.rv_meeting);
        rows = (MainActivityEdit.Meeting_Adapter) meetings.getAdapter();
        ImageView shown = meetings.getChildAt(3).findViewById(R.id.iv_proof);
        Drawable photo = shown.getDrawable();
        rows.bindViewHolder(rows.h_mtng.get(3), 1);
        assertNotSame(photo, shown.getDrawable());
    }
}
