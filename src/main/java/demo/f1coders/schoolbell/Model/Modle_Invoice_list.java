/*
 * Pairs a fee label with its amount as text for one line of an invoice list. Both fields start
 * null and are set through the setters.
 */
package demo.f1coders.schoolbell.Model;

public class Modle_Invoice_list {
    String FeesLable,feesAmount;

    public String getFeesLable() {
        return FeesLable;
    }

    public void setFeesLable(String feesLable) {
        FeesLable = feesLable;
    }

    public String getFeesAmount() {
        return feesAmount;
    }

    public void setFeesAmount(String feesAmount) {
        this.feesAmount = feesAmount;
    }
}
