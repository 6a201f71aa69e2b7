/*
 * Pairs a fee title with its amount, both as text, for one line of a monthly fees list. A new
 * instance has both fields null until the setters are called.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Monthly_Fees {

    String  titlefees,titlefeesamount;

    public String getTitlefees() {
        return titlefees;
    }

    public void setTitlefees(String titlefees) {
        this.titlefees = titlefees;
    }

    public String getTitlefeesamount() {
        return titlefeesamount;
    }

    public void setTitlefeesamount(String titlefeesamount) {
        this.titlefeesamount = titlefeesamount;
    }
}
