// Stand-in for ftp4j's FTPDataTransferListener (not served by a reachable registry): the upload's progress callbacks.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
