/*
 * Holds one invoice row of a fees listing as plain strings: the invoice number, plan, net amount,
 * issue and due dates, status, the student record it belongs to, and the payment button and link
 * data. The nine-argument constructor fills every field at once, and the setters overwrite single
 * fields later. No field is parsed or checked, so amounts and dates stay in whatever text form the
 * caller supplied.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fees_Choose_UnpaidPending {

    /**
     * Fields have package access, so classes in this package can read or change them without going
     * through the accessors.
     */
    String Invoice_No,Plan_Id_Name,Net_Amount,Invoice_Date,Due_Date,Status,Student_Details_Id,Payment_Button_Setting,Payment_Link;

    /**
     * The arguments are positional and all of type String, so swapping two of them still compiles.
     * Keep the order: invoice number, plan, amount, invoice date, due date, status, student id,
     * button setting, link.
     */
    public Model_Fees_Choose_UnpaidPending(String invoice_No, String plan_Id_Name, String net_Amount, String invoice_Date, String due_Date, String status, String student_Details_Id, String payment_Button_Setting, String payment_Link) {
        Invoice_No = invoice_No;
        Plan_Id_Name = plan_Id_Name;
        Net_Amount = net_Amount;
        Invoice_Date = invoice_Date;
        Due_Date = due_Date;
        Status = status;
        Student_Details_Id = student_Details_Id;
        Payment_Button_Setting = payment_Button_Setting;
        Payment_Link = payment_Link;
    }

    public String getPayment_Link() {
        return Payment_Link;
    }

    public void setPayment_Link(String payment_Link) {
        Payment_Link = payment_Link;
    }

    public String getPayment_Button_Setting() {
        return Payment_Button_Setting;
    }

    public void setPayment_Button_Setting(String payment_Button_Setting) {
        Payment_Button_Setting = payment_Button_Setting;
    }

    public String getInvoice_No() {
        return Invoice_No;
    }

    public void setInvoice_No(String invoice_No) {
        Invoice_No = invoice_No;
    }

    public String getPlan_Id_Name() {
        return Plan_Id_Name;
    }

    public void setPlan_Id_Name(String plan_Id_Name) {
        Plan_Id_Name = plan_Id_Name;
    }

    public String getNet_Amount() {
        return Net_Amount;
    }

    public void setNet_Amount(String net_Amount) {
        Net_Amount = net_Amount;
    }

    public String getInvoice_Date() {
        return Invoice_Date;
    }

    public void setInvoice_Date(String invoice_Date) {
        Invoice_Date = invoice_Date;
    }

    public String getDue_Date() {
        return Due_Date;
    }

    public void setDue_Date(String due_Date) {
        Due_Date = due_Date;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStudent_Details_Id() {
        return Student_Details_Id;
    }

    public void setStudent_Details_Id(String student_Details_Id) {
        Student_Details_Id = student_Details_Id;
    }
}
