package np.com.softwel.projectquestionnaire;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.zeroturnaround.zip.commons.IOUtils;

public class ZipManager {

    /**
     * Returns true only when the file opens as a ZipFile, has at least one entry, and can be
     * walked to the end. An empty archive or any ZipException or IOException gives false.
     */
    public boolean isValid(String zipPath) {
        ZipFile zipfile = null;

        ZipInputStream zipStream = null;
        try {
            // Reads the central directory, so a file that is not a zip fails here with
            // ZipException.
            zipfile = new ZipFile(zipPath);

            ZipEntry ze = null;

            zipStream = new ZipInputStream(new
                    FileInputStream(zipPath));
            ze = zipStream.getNextEntry();
            // An archive with no entries is rejected. The finally block still closes both handles.
            if (ze == null)
                return false;
            // Read every entry so that a corrupted archive raises an exception
            while (ze != null) {

                InputStream in = zipfile.getInputStream(ze);


                // Advancing the stream reads past each entry's data. A damaged entry therefore
                // surfaces here as an exception.
                ze = zipStream.getNextEntry();
            }


            /* Close Stream */
            zipfile.close();
            zipStream.close();


        } catch (ZipException e) {
            Log.e("Log exception", "Zip exception catched-Zip file is corrupted");
            return false;
        } catch (IOException e) {Log.e("Log exception", "IO exception catched-Zip file is corrupted");
            return false;
        }

        finally{
            // A close failure returns false from finally, overriding the true that would follow.
            if(zipfile!=null){
                try {
                    zipfile.close();
                } catch (IOException e) {
                    return false;
                }
            }
            if(zipStream !=null){
                try {
                    zipStream.close();
                } catch (IOException e) {

                }
            }
        }
        return true;


    }


    /**
     * Writes the folder's direct children as flat entries named by file name only. An IOException
     * reaches the caller; when a child cannot be read (a folder, or a file gone) no archive is left.
     */
    public void zipFile(String path) throws IOException {
        File folder = new File(path);
        // path must be an existing directory, because listFiles returns null otherwise.
        File[] list = folder.listFiles();


        // The output is the path plus ".zip", placed beside the folder rather than inside it. This
        // keeps it out of the list and overwrites any existing file of that name.
        FileOutputStream f = new FileOutputStream(folder + ".zip");
        ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(f));
        try{
            for (File a: list) {
                ZipEntry entry = new ZipEntry(a.getName()); // put relative file name as arg to constructor
                // The declared size must equal the bytes copied, or closeEntry throws
                // ZipException.
                entry.setSize(a.length());
                entry.setTime(a.lastModified());
                zout.putNextEntry(entry);
                FileInputStream in = new FileInputStream(a);
                try {
                    IOUtils.copy(in, zout);
                } finally {
                    IOUtils.closeQuietly(in);
                }
                zout.closeEntry();

            }
            zout.close();
        }


        catch( FileNotFoundException  ex){
            // A file that cannot be read leaves no archive behind, and the caller is told.
            IOUtils.closeQuietly(zout);
            new File(folder + ".zip").delete();
            throw ex;


        }
        finally{
            // Runs even after the close above. The second close is harmless and any exception is
            // swallowed.
            IOUtils.closeQuietly(zout);
        }
    }
}
