/*
 * Describes one uploaded homework file: its upload id, the homework it belongs to, its link and,
 * optionally, its file name. The two constructors set the same first three values, and only the
 * four-argument one sets the file name.
 */
package demo.f1coders.schoolbell.Model;

public class Model_HomeWork_Uploaded_Data {
    String strHomeworkUploadedID, strHomeworkID, strHomeworkFileLink, strHomeworkFileName;

    /**
     * The file name is not assigned here, so it stays null until setStrHomeworkFileName is called.
     * Readers of getStrHomeworkFileName must allow for that.
     */
    public Model_HomeWork_Uploaded_Data(String strHomeworkUploadedID, String strHomeworkID, String strHomeworkFileLink) {
        this.strHomeworkUploadedID = strHomeworkUploadedID;
        this.strHomeworkID = strHomeworkID;
        this.strHomeworkFileLink = strHomeworkFileLink;
    }

    /**
     * Same as the three-argument form plus the file name. Passing null here gives the same result
     * as the shorter constructor.
     */
    public Model_HomeWork_Uploaded_Data(String strHomeworkUploadedID, String strHomeworkID, String strHomeworkFileLink, String strHomeworkFileName) {
        this.strHomeworkUploadedID = strHomeworkUploadedID;
        this.strHomeworkID = strHomeworkID;
        this.strHomeworkFileLink = strHomeworkFileLink;
        this.strHomeworkFileName = strHomeworkFileName;
    }

    public String getStrHomeworkFileName() {
        return strHomeworkFileName;
    }

    public void setStrHomeworkFileName(String strHomeworkFileName) {
        this.strHomeworkFileName = strHomeworkFileName;
    }

    public String getStrHomeworkUploadedID() {
        return strHomeworkUploadedID;
    }

    public void setStrHomeworkUploadedID(String strHomeworkUploadedID) {
        this.strHomeworkUploadedID = strHomeworkUploadedID;
    }

    public String getStrHomeworkID() {
        return strHomeworkID;
    }

    public void setStrHomeworkID(String strHomeworkID) {
        this.strHomeworkID = strHomeworkID;
    }

    public String getStrHomeworkFileLink() {
        return strHomeworkFileLink;
    }

    public void setStrHomeworkFileLink(String strHomeworkFileLink) {
        this.strHomeworkFileLink = strHomeworkFileLink;
    }
}
