/*
 * Holds one option's result in a survey report: the row id, the question and option it belongs to,
 * how many answers chose it and its share as a percentage. All values are strings filled through
 * the setters.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Servay_Report_Option {
    /**
     * Count and percentage are separate fields, so nothing here keeps them consistent with each
     * other.
     */
    String Id,qusetionId,questionOptionID,AnsCount,AnsCountPersents;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getQusetionId() {
        return qusetionId;
    }

    public void setQusetionId(String qusetionId) {
        this.qusetionId = qusetionId;
    }

    public String getQuestionOptionID() {
        return questionOptionID;
    }

    public void setQuestionOptionID(String questionOptionID) {
        this.questionOptionID = questionOptionID;
    }

    public String getAnsCount() {
        return AnsCount;
    }

    public void setAnsCount(String ansCount) {
        AnsCount = ansCount;
    }

    public String getAnsCountPersents() {
        return AnsCountPersents;
    }

    public void setAnsCountPersents(String ansCountPersents) {
        AnsCountPersents = ansCountPersents;
    }
}
