// Stand-in for ftp4j's FTPClient (not served by a reachable registry): hands on to commons-net's FTP client.
package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FTPClient {
    public static final int TYPE_BINARY = org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE;

    private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();
    private int type = TYPE_BINARY;

    public void setType(int type) {
        this.type = type;
    }

    public void connect(String host) throws IOException {
        client.connect(host);
    }

    public void login(String username, String password) throws IOException {
        if (!client.login(username, password)) {
            throw new IOException("FTP login refused: " + client.getReplyString());
        }
        client.setFileType(type);
        client.enterLocalPassiveMode();
    }

    public void upload(File file, FTPDataTransferListener listener) throws IOException {
        listener.started();
        OutputStream out = client.storeFileStream(file.getName());
        if (out == null) {
            listener.failed();
            throw new IOException("FTP upload refused: " + client.getReplyString());
        }
        try (InputStream in = new FileInputStream(file); OutputStream target = out) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                target.write(buffer, 0, n);
                listener.transferred(n);
            }
        } catch (IOException e) {
            listener.failed();
            throw e;
        }
        if (!client.completePendingCommand()) {
            listener.failed();
            throw new IOException("FTP upload failed: " + client.getReplyString());
        }
        listener.completed();
    }

    public void disconnect(boolean sendQuitCommand) throws IOException {
        if (sendQuitCommand) {
            client.logout();
        }
        client.disconnect();
    }
}
