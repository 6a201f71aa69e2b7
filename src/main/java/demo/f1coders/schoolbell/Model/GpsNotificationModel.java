/*
 * Holds one notification record in six String fields, each with a plain getter and setter that do
 * no checks or conversion.
 */
package demo.f1coders.schoolbell.Model;

public class GpsNotificationModel {

    /**
     * Every field starts as null until it is set; Date and ReadStatus stay raw text, so any
     * parsing or comparison is left to the caller.
     */
    String Id,NotificationTarget,Date,Massage,NotificationType,ReadStatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNotificationTarget() {
        return NotificationTarget;
    }

    public void setNotificationTarget(String notificationTarget) {
        NotificationTarget = notificationTarget;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMassage() {
        return Massage;
    }

    public void setMassage(String massage) {
        Massage = massage;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }
}
