/*
 * Holds one fee line of a single invoice, its item name and amount as text, both set together by
 * the constructor.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Single_Invoice_FeesItem {
    String FeesItem,FeesAmount;

    /**
     * The assignment order does not matter here, since the two fields are independent.
     */
    public Model_Single_Invoice_FeesItem(String feesItem, String feesAmount) {
        FeesAmount = feesAmount;
        FeesItem = feesItem;
    }

    public String getFeesItem() {
        return FeesItem;
    }

    public void setFeesItem(String feesItem) {
        FeesItem = feesItem;
    }

    public String getFeesAmount() {
        return FeesAmount;
    }

    public void setFeesAmount(String feesAmount) {
        FeesAmount = feesAmount;
    }
}
