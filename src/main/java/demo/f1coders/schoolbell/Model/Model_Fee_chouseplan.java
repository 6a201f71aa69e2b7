/*
 * Holds one fee plan invoice: ids for the fee, plan, fee type and submission, plus plan type,
 * amount, invoice number and dates, and status. All are strings with plain getters and setters.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Fee_chouseplan {
    /**
     * feeid, feeplanid and fee_plan_id are three separate fields with no link between them.
     * Setting one never changes another, so callers must set the one they later read.
     */
    String feeid;
    String feeplanid;
    String PlanType;
    /**
     * Amount is text. Totals or comparisons need parsing, and text comparison would put "100"
     * before "20".
     */
    String Amount;
    String InvoiceNumber;
    String InvoiceDate;
    /**
     * Due and invoice dates are unparsed strings. Ordering by date needs conversion because text
     * order depends on the format.
     */
    String DueDate;
    /**
     * Status is free text, so callers check it with string comparison.
     */
    String Status;
    String fee_plan_id;
    String feetypeid;
    String submissionid;

    public String getFee_plan_id() {
        return fee_plan_id;
    }

    public void setFee_plan_id(String fee_plan_id) {
        this.fee_plan_id = fee_plan_id;
    }

    public String getFeetypeid() {
        return feetypeid;
    }

    public void setFeetypeid(String feetypeid) {
        this.feetypeid = feetypeid;
    }

    public String getSubmissionid() {
        return submissionid;
    }

    public void setSubmissionid(String submissionid) {
        this.submissionid = submissionid;
    }

    public String getFeeid() {
        return feeid;
    }

    public void setFeeid(String feeid) {
        this.feeid = feeid;
    }

    public String getFeeplanid() {
        return feeplanid;
    }

    public void setFeeplanid(String feeplanid) {
        this.feeplanid = feeplanid;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
