/*
 * Holds the answer of WSApi.getHolidayList, which posts only a class_id: a status plus a Data
 * object whose holiday list has one ModelHolidayData per holiday. Gson fills the fields by their
 * exact names, so the underscores follow the JSON keys, and every value, day counts and dates
 * included, stays a string.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

/**
 * Wrapper with a status string and the holidays of the student's class.
 */
public class ModelHolidayList {


    private String Status;
    /**
     * Null if the JSON lacks Data, so callers must check it before reaching getHoliday.
     */
    private ModelHolidayListData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelHolidayListData getData() {
        return Data;
    }

    public void setData(ModelHolidayListData data) {
        Data = data;
    }

    public class ModelHolidayListData {

        /**
         * Named in the singular to match the JSON key, yet it holds the whole list, or null when
         * that key is missing.
         */
        private ArrayList<ModelHolidayData> holiday;

        public ArrayList<ModelHolidayData> getHoliday() {
            return holiday;
        }

        public void setHoliday(ArrayList<ModelHolidayData> holiday) {
            this.holiday = holiday;
        }
    }

    public class ModelHolidayData {

        private String name;
        /**
         * A count held as text; turn it into a number before any arithmetic.
         */
        private String days;
        /**
         * From and to dates are left unparsed, so any range check falls to the reader.
         */
        private String from_date;
        private String to_date;
        private String file;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getFrom_date() {
            return from_date;
        }

        public void setFrom_date(String from_date) {
            this.from_date = from_date;
        }

        public String getTo_date() {
            return to_date;
        }

        public void setTo_date(String to_date) {
            this.to_date = to_date;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }
}
