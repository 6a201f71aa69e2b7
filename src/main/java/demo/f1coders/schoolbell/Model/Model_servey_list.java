/*
 * Plain holder for one survey row: eight string fields, each with a getter and setter. Whether a
 * survey can be taken, has a report or has expired is read from three separate fields
 * (survey_status, report_status and servay_Exp_Status), not worked out from publish_date or
 * last_day here.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One survey of the list, with its dates and the survey, report and expiry states.
 */
public class Model_servey_list {

    String id;
    String name;
    String desc;
    String publish_date;
    /**
     * Closing date as text; this class never compares it with today.
     */
    String last_day;
    String survey_status;
    String report_status;
    /**
     * Spelled "servay" with a capital E; keep the accessor names in step with this spelling if
     * anything maps fields by name.
     */
    String servay_Exp_Status;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getLast_day() {
        return last_day;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
    }

    public String getSurvey_status() {
        return survey_status;
    }

    public void setSurvey_status(String survey_status) {
        this.survey_status = survey_status;
    }

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }

    public String getServay_Exp_Status() {
        return servay_Exp_Status;
    }

    public void setServay_Exp_Status(String servay_Exp_Status) {
        this.servay_Exp_Status = servay_Exp_Status;
    }
}
