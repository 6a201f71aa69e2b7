/*
 * Plain holder that ties one file's id and URL to the study material it belongs to.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One file of a study material entry.
 */
public class Model_Studey_mutrial_file {

    /**
     * Links the file back to its study material entry; nothing here checks that the entry exists.
     */
    String studeyMatrialID;
    String fileID;
    String fileURL;

    public String getStudeyMatrialID() {
        return studeyMatrialID;
    }

    public void setStudeyMatrialID(String studeyMatrialID) {
        this.studeyMatrialID = studeyMatrialID;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }
}
