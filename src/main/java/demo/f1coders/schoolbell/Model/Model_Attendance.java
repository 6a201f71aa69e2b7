package demo.f1coders.schoolbell.Model;

/**
 * One day of the attendance month: its status, the colour that marks it and its title.
 */
public class Model_Attendance {

    /**
     * Package-private fields filled through the setters. All three stay null until they are set.
     */
    String status;
    String color;
    String title;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
