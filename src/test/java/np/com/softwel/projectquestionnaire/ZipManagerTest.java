/*
 * Checks ZipManager.zipFile and isValid on folders and files under a JUnit TemporaryFolder, which
 * is removed after each test. zipFile is given a report folder path and is expected to write path
 * plus ".zip" beside it, holding the folder's files at the top level. isValid is expected to
 * accept that archive. It should reject a text file, an archive with no entries, and whatever a
 * failed zip leaves behind.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipManagerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private final ZipManager zipManager = new ZipManager();

    @Test
    public void zipsAReportFolderIntoAValidZipBesideIt() throws Exception {
        File folder = temp.newFolder("P1_2081082_20250101120000_7");
        Files.write(new File(folder, "P1_2081082_20250101120000_7.db").toPath(), "sqlite data".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "7_20250101_120000.jpg").toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        zipManager.zipFile(folder.getPath());

        File zip = new File(folder.getPath() + ".zip");
        assertTrue(zipManager.isValid(zip.getPath()));
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.stream().forEach(entry -> names.add(entry.getName()));
        }
        // Sorted so the check ignores entry order; the bare names show that no folder prefix is
        // stored.
        Collections.sort(names);
        assertEquals(List.of("7_20250101_120000.jpg", "P1_2081082_20250101120000_7.db"), names);
    }

    @Test
    public void aFolderItCannotReadLeavesNoArchive() throws Exception {
        File folder = temp.newFolder("P1_2081082_20250101120000_7");
        Files.write(new File(folder, "P1_2081082_20250101120000_7.db").toPath(), "sqlite data".getBytes(StandardCharsets.UTF_8));
        // A subdirectory is among the entries zipFile meets, and zipFile is expected to throw
        // FileNotFoundException there rather than skip it.
        new File(folder, "photos").mkdir();
        try {
            zipManager.zipFile(folder.getPath());
            fail("zipped a folder it could not read");
        } catch (FileNotFoundException expected) {
            // Whatever the failed call left at the .zip path must not pass isValid.
            assertFalse(zipManager.isValid(folder.getPath() + ".zip"));
        }
    }

    @Test
    public void aFileThatIsNotAZipOrAnEmptyZipIsNotValid() throws Exception {
        File text = temp.newFile("report.zip");
        Files.write(text.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        assertFalse(zipManager.isValid(text.getPath()));

        File empty = temp.newFile("empty.zip");
        // Closing a ZipOutputStream with no entries writes a well-formed archive that holds
        // nothing, which isValid must still reject.
        new ZipOutputStream(new FileOutputStream(empty)).close();
        assertFalse(zipManager.isValid(empty.getPath()));
    }
}
