/*
 * Carries one study material item as mutable strings: id, title, publish and added dates, subject,
 * chapter and studytopoc, a URL and an id for each attached file, video, audio and image, and a
 * download status. Instances start with every field null and are filled field by field through the
 * setters, with no checks or derived values.
 */
package demo.f1coders.schoolbell.Model;

public class Model_Studey_metrial {
    /**
     * Identity, heading and placement fields. The dates are stored as given and never parsed.
     */
    String StudeyMetrialId,title,PublishDate,AddedDate,subject,chapter,studytopoc;
    /**
     * Each media kind has separate URL and id fields. Setting one leaves its partner unchanged, so
     * a URL can exist without an id.
     */
    String FilenameURl,FileID,VedioURL,VEdioID,AudioURL,AudioID,ImageURL,ImagesID,download_status;

    public String getStudytopoc() {
        return studytopoc;
    }

    public void setStudytopoc(String studytopoc) {
        this.studytopoc = studytopoc;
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
     * The VEdioID accessors keep the field's mixed case, so code looking for getVedioID will not
     * find them.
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

    /**
     * download_status is a free string. This class defines no allowed values and never changes it
     * on its own.
     */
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
