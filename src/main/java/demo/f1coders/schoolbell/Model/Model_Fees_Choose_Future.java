/*
 * Holds a plan that is not yet due: plan id, name, net amount, invoice date and due date, all
 * strings. The only constructor needs all five values in that order. Setters can overwrite them
 * later.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fees_Choose_Future {


    /**
     * There is no no-argument constructor, so every creation must pass all five values. Passing
     * null leaves that field null.
     */
    public Model_Fees_Choose_Future(String future_Plan_ID, String future_Plan_Name, String future_Net_Amount, String future_Invoice_Date, String future_Due_Date) {
        Future_Plan_ID = future_Plan_ID;
        Future_Plan_Name = future_Plan_Name;
        Future_Net_Amount = future_Net_Amount;
        Future_Invoice_Date = future_Invoice_Date;
        Future_Due_Date = future_Due_Date;
    }

    String Future_Plan_ID;



    String Future_Plan_Name;
    /**
     * The net amount is a string; any arithmetic needs parsing first.
     */
    String Future_Net_Amount;
    String Future_Invoice_Date;

    public String getFuture_Plan_ID() {
        return Future_Plan_ID;
    }

    public void setFuture_Plan_ID(String future_Plan_ID) {
        Future_Plan_ID = future_Plan_ID;
    }

    public String getFuture_Plan_Name() {
        return Future_Plan_Name;
    }

    public void setFuture_Plan_Name(String future_Plan_Name) {
        Future_Plan_Name = future_Plan_Name;
    }

    public String getFuture_Net_Amount() {
        return Future_Net_Amount;
    }

    public void setFuture_Net_Amount(String future_Net_Amount) {
        Future_Net_Amount = future_Net_Amount;
    }

    public String getFuture_Invoice_Date() {
        return Future_Invoice_Date;
    }

    public void setFuture_Invoice_Date(String future_Invoice_Date) {
        Future_Invoice_Date = future_Invoice_Date;
    }

    public String getFuture_Due_Date() {
        return Future_Due_Date;
    }

    public void setFuture_Due_Date(String future_Due_Date) {
        Future_Due_Date = future_Due_Date;
    }

    /**
     * Declared after the accessors, but the constructor still sets it.
     */
    String Future_Due_Date;
}
