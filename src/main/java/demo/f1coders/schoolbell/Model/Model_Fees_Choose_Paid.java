/*
 * Holds one fee invoice with its invoice number, plan id and name, net amount, invoice and due
 * dates, status, payment date and student details id. All are strings, set together by one
 * positional constructor and changeable through setters.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fees_Choose_Paid {
    /**
     * All eight parameters are Strings, so swapping two arguments still compiles and stores the
     * values in the wrong fields. For example, passing the due date where the invoice date goes
     * would swap the two displayed dates.
     */
    public Model_Fees_Choose_Paid(String Invoice_No, String Plan_Id_Name, String Net_Amount, String Invoice_Date, String Due_Date, String Status, String Payment_Date, String Student_Details_Id) {
         this.Invoice_No=Invoice_No;
         this.Plan_Id_Name=Plan_Id_Name;
         this.Net_Amount=Net_Amount;
         this.Invoice_Date=Invoice_Date;
         this.Due_Date=Due_Date;
         this.Status=Status;
         this.Payment_Date=Payment_Date;
         this.Student_Details_Id=Student_Details_Id;

    }

    /**
     * Package access: code in the same package can change these without the setters.
     */
    String Invoice_No;
    String Plan_Id_Name;
    String Net_Amount;
    String Invoice_Date;
    String Due_Date;
    String Status;
    /**
     * The payment date is kept apart from the status. Nothing here checks that a paid status has a
     * payment date.
     */
    String Payment_Date;
    String Student_Details_Id;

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

    public String getPayment_Date() {
        return Payment_Date;
    }

    public void setPayment_Date(String payment_Date) {
        Payment_Date = payment_Date;
    }

    public String getStudent_Details_Id() {
        return Student_Details_Id;
    }

    public void setStudent_Details_Id(String student_Details_Id) {
        Student_Details_Id = student_Details_Id;
    }
}
