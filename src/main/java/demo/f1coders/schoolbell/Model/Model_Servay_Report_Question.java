/*
 * Holds one survey report question as three strings: its id, its survey id and its text. All three
 * are null until the setters run.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Servay_Report_Question {
    String id,servayid,question;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServayid() {
        return servayid;
    }

    public void setServayid(String servayid) {
        this.servayid = servayid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
