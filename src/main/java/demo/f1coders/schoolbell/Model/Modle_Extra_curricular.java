/*
 * Holds one extra-curricular activity entry as strings: id, name, report, activity and last
 * participation dates, time, a file, a message and three status values. There is no constructor
 * with arguments, so every field starts null and is set through the setters.
 */
package demo.f1coders.schoolbell.Model;

public class Modle_Extra_curricular {
    /**
     * status, stat and totalstatus are three separate fields with no link between them in this
     * class. Setting one never updates the others.
     */
    String id,name,activity_report,activity_date,last_participation_date,time,status,stat,file,activity_msg,totalstatus;

    public String getTotalstatus() {
        return totalstatus;
    }

    public void setTotalstatus(String totalstatus) {
        this.totalstatus = totalstatus;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public String getActivity_msg() {
        return activity_msg;
    }

    public void setActivity_msg(String activity_msg) {
        this.activity_msg = activity_msg;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getActivity_report() {
        return activity_report;
    }

    public void setActivity_report(String activity_report) {
        this.activity_report = activity_report;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }

    /**
     * The last participation date is independent of the activity date, and no order between the
     * two is enforced here.
     */
    public String getLast_participation_date() {
        return last_participation_date;
    }

    public void setLast_participation_date(String last_participation_date) {
        this.last_participation_date = last_participation_date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
