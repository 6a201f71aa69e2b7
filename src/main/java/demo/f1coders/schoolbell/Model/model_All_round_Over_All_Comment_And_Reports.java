/*
 * Plain holder for one comment, its time and the teacher's name, all strings with no checks.
 */
package demo.f1coders.schoolbell.Model;

/**
 * One teacher comment of the all-round report.
 */
public class model_All_round_Over_All_Comment_And_Reports {

    String comment;
    /**
     * Time stays text, so any ordering of comments depends on the sender's format.
     */
    String time;
    String teachername;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }
}
