/*
 * Holds one subject row of an exam result: exam id, subject name, maximum, obtained, passing,
 * median and average marks, grade, plus a header value and a status. Every mark is stored as a
 * string, so comparing obtained with passing marks or computing totals requires parsing by the
 * caller.
 */
package demo.f1coders.schoolbell.Model;

public class Model_exam_Subject_List {

    /**
     * The mark fields are independent. Nothing here checks that obtained marks lie between zero
     * and the maximum, or that the grade matches them.
     */
    String ExamID,SubjectName,MaxMarks,ObtainedMarks,PassingMArks,Grade,MedianMarks,AvrageMarks;
    /**
     * Headeriten and status sit beside the mark fields, and this class makes no decision based on
     * them.
     */
    String Headeriten,status;

    public String getHeaderiten() {
        return Headeriten;
    }

    public void setHeaderiten(String headeriten) {
        Headeriten = headeriten;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getMaxMarks() {
        return MaxMarks;
    }

    public void setMaxMarks(String maxMarks) {
        MaxMarks = maxMarks;
    }

    public String getObtainedMarks() {
        return ObtainedMarks;
    }

    public void setObtainedMarks(String obtainedMarks) {
        ObtainedMarks = obtainedMarks;
    }

    public String getPassingMArks() {
        return PassingMArks;
    }

    public void setPassingMArks(String passingMArks) {
        PassingMArks = passingMArks;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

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
}
