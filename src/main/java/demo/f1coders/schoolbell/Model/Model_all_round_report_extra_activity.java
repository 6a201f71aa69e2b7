/*
 * Plain holder for an activity name, date and status, all strings, set and read with no checks.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One extra-curricular activity of the all-round report.
 */
public class Model_all_round_report_extra_activity {

    String name;
    /**
     * Date as the source text; it is never parsed, so sorting by it goes character by character.
     */
    String activityDate;
    String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
