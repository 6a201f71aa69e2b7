/*
 * Combines a survey question with one answer to it as strings: question id, survey id, question
 * text, answer id, answered question id, answer text and an index.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Servey_Question_list {

  /**
   * These fields are public, so callers may assign them directly and bypass the setters. Both
   * routes change the same value.
   */
  public String   idsurveyquestion,surveyidsurveyquestion,question,ansid,ansquestionid,answar,index;

    /**
     * index is a string like the other fields, so sorting by it compares text rather than numbers
     * unless the caller parses it first.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIdsurveyquestion() {
        return idsurveyquestion;
    }

    public void setIdsurveyquestion(String idsurveyquestion) {
        this.idsurveyquestion = idsurveyquestion;
    }

    public String getSurveyidsurveyquestion() {
        return surveyidsurveyquestion;
    }

    public void setSurveyidsurveyquestion(String surveyidsurveyquestion) {
        this.surveyidsurveyquestion = surveyidsurveyquestion;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnsid() {
        return ansid;
    }

    public void setAnsid(String ansid) {
        this.ansid = ansid;
    }

    public String getAnsquestionid() {
        return ansquestionid;
    }

    public void setAnsquestionid(String ansquestionid) {
        this.ansquestionid = ansquestionid;
    }

    public String getAnswar() {
        return answar;
    }

    public void setAnswar(String answar) {
        this.answar = answar;
    }
}
