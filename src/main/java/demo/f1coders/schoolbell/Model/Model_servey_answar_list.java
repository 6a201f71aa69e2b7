/*
 * Holds one survey answer as three strings: its id, the id of the question it answers and the
 * answer text. All three are null until set.
 */
package demo.f1coders.schoolbell.Model;

public class Model_servey_answar_list {

   /**
    * These package-access fields can be reached from this package without the accessors.
    */
   String Ansid,Ansquestionid,Answar;

    public String getAnsid() {
        return Ansid;
    }

    public void setAnsid(String ansid) {
        Ansid = ansid;
    }

    public String getAnsquestionid() {
        return Ansquestionid;
    }

    public void setAnsquestionid(String ansquestionid) {
        Ansquestionid = ansquestionid;
    }

    public String getAnswar() {
        return Answar;
    }

    public void setAnswar(String answar) {
        Answar = answar;
    }
}
