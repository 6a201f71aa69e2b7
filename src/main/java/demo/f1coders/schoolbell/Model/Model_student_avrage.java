package demo.f1coders.schoolbell.Model;

/**
 * A subject and the student's average over the chosen exams.
 */
public class Model_student_avrage {

    String subjectname;
    /**
     * Kept as text, so the average shows exactly as it was set, with no rounding here.
     */
    String avrage;

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getAvrage() {
        return avrage;
    }

    public void setAvrage(String avrage) {
        this.avrage = avrage;
    }
}
