/*
 * Holds one timetable row of exam date, time, subject and marks, all as strings with plain
 * accessors.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Corrent_Time_Table_List {

    public String getExamData() {
        return ExamData;
    }

    public void setExamData(String examData) {
        ExamData = examData;
    }

    public String getExamTime() {
        return ExamTime;
    }

    public void setExamTime(String examTime) {
        ExamTime = examTime;
    }

    public String getExamSubject() {
        return ExamSubject;
    }

    public void setExamSubject(String examSubject) {
        ExamSubject = examSubject;
    }

    public String getExamMearks() {
        return ExamMearks;
    }

    public void setExamMearks(String examMearks) {
        ExamMearks = examMearks;
    }

    /**
     * The fields have package access, so code in this package can set them without the setters.
     */
    String ExamData, ExamTime, ExamSubject, ExamMearks;
}
