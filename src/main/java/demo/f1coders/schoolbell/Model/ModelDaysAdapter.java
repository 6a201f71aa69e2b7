/*
 * Holds the text values of one timetable period through plain getters and setters.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One period of a day's timetable. Every value is text as received.
 */
public class ModelDaysAdapter {

    /**
     * The fields are package-private, so classes in the model package can set them without the
     * setters. A field that is never set stays null.
     */
    String timeslot;
    String timebreak;
    String activity;
    String subject;
    String teacher;
    String chapter;
    String lectures;
    String remark;
    String joinMeeting;

    /**
     * Each getter returns the stored value unchanged, or null if the value was never set.
     */
    public String getTimeslot() {
        return timeslot;
    }

    public void setTimeslot(String timeslot) {
        this.timeslot = timeslot;
    }

    public String getTimebreak() {
        return timebreak;
    }

    public void setTimebreak(String timebreak) {
        this.timebreak = timebreak;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getLectures() {
        return lectures;
    }

    public void setLectures(String lectures) {
        this.lectures = lectures;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getJoinMeeting() {
        return joinMeeting;
    }

    public void setJoinMeeting(String joinMeeting) {
        this.joinMeeting = joinMeeting;
    }
}
