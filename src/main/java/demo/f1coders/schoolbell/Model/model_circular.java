/*
 * Holds one circular document as private strings: title, description, file path, remark and date.
 * These are read and written only through the accessors.
 */
package demo.f1coders.schoolbell.Model;

public class model_circular
{
    private String doc_title;
    private String  doc_desc;
   private String doc_file_path;
   private String doc_remark;
    private String doc_date;
    /**
     * After construction all five fields are null, and each value comes only from its matching
     * setter.
     */
    public model_circular()
    {
        doc_title=doc_title;
        doc_desc=doc_desc;
        doc_file_path=doc_file_path;
        doc_remark=doc_remark;
        doc_date=doc_date;

    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    public String getDoc_desc() {
        return doc_desc;
    }

    public void setDoc_desc(String doc_desc) {
        this.doc_desc = doc_desc;
    }

    /**
     * The file path is kept as given. Nothing here checks that it points to an existing file or a
     * valid address.
     */
    public String getDoc_file_path() {
        return doc_file_path;
    }

    public void setDoc_file_path(String doc_file_path) {
        this.doc_file_path = doc_file_path;
    }

    public String getDoc_remark() {
        return doc_remark;
    }

    public void setDoc_remark(String doc_remark) {
        this.doc_remark = doc_remark;
    }

    public String getDoc_date() {
        return doc_date;
    }

    public void setDoc_date(String doc_date) {
        this.doc_date = doc_date;
    }
}
