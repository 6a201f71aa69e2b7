/*
 * Carries one homework or study item as mutable string fields: identity, title and dates, subject,
 * chapter and topic, a URL and an id for each attached file, video, audio and image, plus download
 * state, exam and review flags, display colours and submission details. There is no constructor
 * with arguments, so an instance starts with every field null and is filled one setter at a time.
 * No field is tied to another, so a URL may be set without its matching id and the reverse.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Homework_Matrial {
    /**
     * Identity, heading and placement fields. Dates are kept as text exactly as supplied.
     */
    String StudeyMetrialId,title,PublishDate,AddedDate,subject,chapter,homeworktopic;
    /**
     * Each media kind has a URL field and an id field, set by separate setters. download_status is
     * a free string with no fixed set of values in this class.
     */
    String FilenameURl,FileID,VedioURL,VEdioID,AudioURL,AudioID,ImageURL,ImagesID,download_status;
    String partofexam,status;

    /**
     * Remark is declared further down. Java lets methods reference a field declared after them, so
     * moving the declaration does not change behaviour.
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    String Remark;
    /**
     * Colour values are held as strings and are not checked for any format here.
     */
    String color,headercolor,textheadercolor;
    /**
     * The submission flag and the submission date are independent: setting one neither clears nor
     * fills the other.
     */
    String Homework_Submitted,Submited_Date;

    public String getSubmited_Date() {
        return Submited_Date;
    }

    public void setSubmited_Date(String submited_Date) {
        Submited_Date = submited_Date;
    }

    public String getHomework_Submitted() {
        return Homework_Submitted;
    }

    public void setHomework_Submitted(String homework_Submitted) {
        Homework_Submitted = homework_Submitted;
    }

    public String getHeadercolor() {
        return headercolor;
    }

    public void setHeadercolor(String headercolor) {
        this.headercolor = headercolor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextheadercolor() {
        return textheadercolor;
    }

    public void setTextheadercolor(String textheadercolor) {
        this.textheadercolor = textheadercolor;
    }

    public String getPartofexam() {
        return partofexam;
    }
    public void setPartofexam(String partofexam) {
        this.partofexam = partofexam;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHomeworktopic() {
        return homeworktopic;
    }

    public void setHomeworktopic(String homeworktopic) {
        this.homeworktopic = homeworktopic;
    }

    public String getFilenameURl() {
        return FilenameURl;
    }

    public void setFilenameURl(String filenameURl) {
        FilenameURl = filenameURl;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public String getVedioURL() {
        return VedioURL;
    }

    public void setVedioURL(String vedioURL) {
        VedioURL = vedioURL;
    }

    /**
     * The accessor pair for VEdioID keeps the field's mixed case in its name, unlike the other
     * media accessors.
     */
    public String getVEdioID() {
        return VEdioID;
    }

    public void setVEdioID(String VEdioID) {
        this.VEdioID = VEdioID;
    }

    public String getAudioURL() {
        return AudioURL;
    }

    public void setAudioURL(String audioURL) {
        AudioURL = audioURL;
    }

    public String getAudioID() {
        return AudioID;
    }

    public void setAudioID(String audioID) {
        AudioID = audioID;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getImagesID() {
        return ImagesID;
    }

    public void setImagesID(String imagesID) {
        ImagesID = imagesID;
    }

    public String getDownload_status() {
        return download_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }

    public String getStudeyMetrialId() {
        return StudeyMetrialId;
    }

    public void setStudeyMetrialId(String studeyMetrialId) {
        StudeyMetrialId = studeyMetrialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
