/*
 * Pairs an exam id with its display name, both strings with plain accessors.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Exam_Names {
    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    String ExamID,ExamName;
}
