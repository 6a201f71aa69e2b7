/*
 * Holds one subject result in an exam. It stores exam id and name, subject, maximum, obtained and
 * passing marks, grade, status, median and average marks, each with a plain getter and setter. All
 * marks are strings, so any sum, comparison or pass check must parse them first.
 */
package demo.f1coders.schoolbell.Model;

public class Model_All_Round_Report_Acadamic {
    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getMaxMark() {
        return MaxMark;
    }

    public void setMaxMark(String maxMark) {
        MaxMark = maxMark;
    }

    public String getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(String obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getPassingMarks() {
        return PassingMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The median and average are stored as given; nothing here computes them from other results.
     */
    public String getMedianMarks() {
        return MedianMarks;
    }

    public void setMedianMarks(String medianMarks) {
        MedianMarks = medianMarks;
    }

    public String getAvrageMarks() {
        return AvrageMarks;
    }

    public void setAvrageMarks(String avrageMarks) {
        AvrageMarks = avrageMarks;
    }

    /**
     * The fields are declared after the accessors and have package access. Code in the same
     * package can read or write them directly, bypassing the setters.
     */
    String examId, examName, SubjectName, MaxMark, PassingMarks, Grade, Status, obtainedMarks,MedianMarks,AvrageMarks;
}
