/*
 * Holds one holiday entry as strings set after construction: id, date, holiday name, number of
 * days, a todays value and an image URL.
 */
package demo.f1coders.schoolbell.Model;

public class Modle_Holiday_list {
    String id, date ,HolidayName,Numberofdays,todays,imagesURl;

    public String getImagesURl() {
        return imagesURl;
    }

    public void setImagesURl(String imagesURl) {
        this.imagesURl = imagesURl;
    }

    /**
     * Numberofdays is text, so it must be parsed before any day arithmetic.
     */
    public String getNumberofdays() {
        return Numberofdays;
    }

    public void setNumberofdays(String numberofdays) {
        Numberofdays = numberofdays;
    }

    public String getTodays() {
        return todays;
    }

    public void setTodays(String todays) {
        this.todays = todays;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The date accessors are named getdate and setdate in lower case, so code expecting getDate
     * will not find them.
     */
    public String getdate() {
        return date;
    }

    public void setdate(String date) {
        this.date = date;
    }

    public String getHolidayName() {
        return HolidayName;
    }

    public void setHolidayName(String holidayName) {
        HolidayName = holidayName;
    }
}
