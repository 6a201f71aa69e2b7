/*
 * Plain holder for one notification: six string fields, each with a getter and setter, and nothing
 * is validated or converted.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One notification: message, date, type, read status and an attached file URL (or "null").
 */
public class Model_Notification_list {

    String id;
    String date;
    String message;
    String notification_type;
    /**
     * Read state as a string, not a boolean, so any test of it compares text.
     */
    String read_status;
    /**
     * Test for both a Java null and the text "null" before treating this as a link, since either
     * one means there is no file.
     */
    String file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getRead_status() {
        return read_status;
    }

    public void setRead_status(String read_status) {
        this.read_status = read_status;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
