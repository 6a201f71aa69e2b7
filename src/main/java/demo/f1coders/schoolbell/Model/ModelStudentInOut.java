/*
 * Holds a month of one student's attendance. A status string and a data object wrap a list of
 * per-day records. Each day carries its date, day name, holiday flag and details, two bus in/out
 * pairs, school in and out times, two thumb entries around lunch, and an attendance status, all as
 * strings. Nothing here parses, orders or checks the values. The inner classes are non-static, so
 * creating them directly needs an enclosing ModelStudentInOut.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelStudentInOut {


    private String Status;
    private ModelStudentInOutData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelStudentInOutData getData() {
        return Data;
    }

    public void setData(ModelStudentInOutData data) {
        Data = data;
    }

    /**
     * Only wraps the list, so a missing list is null, not empty.
     */
    public class ModelStudentInOutData {

        /**
         * Stored and returned by reference. The order of the days is whatever order the list was
         * filled in; nothing here sorts it.
         */
        private ArrayList<ModelStudentInOutMonthlytAttendance> monthly_attendance;


        public ArrayList<ModelStudentInOutMonthlytAttendance> getMonthly_attendance() {
            return monthly_attendance;
        }

        public void setMonthly_attendance(ArrayList<ModelStudentInOutMonthlytAttendance> monthly_attendance) {
            this.monthly_attendance = monthly_attendance;
        }
    }

    /**
     * One day's record. Every field is independent, and any of them may be null if it was never
     * set.
     */
    public class ModelStudentInOutMonthlytAttendance {

        private String date;
        private String day;
        /**
         * is_holiday is a string flag, not a boolean, so callers compare it as text.
         * Holiday_details is set separately and is not tied to the flag here.
         */
        private String is_holiday;
        private String Holiday_details;
        /**
         * The bus times come in two pairs with suffixes 1 and 2. Each is a time string with no
         * format enforced, so comparing or subtracting them needs parsing first.
         */
        private String bus_in_time_1;
        private String bus_out_time_1;
        /**
         * The school in and out times use the suffix 2, and the two thumb fields sit between them
         * around lunch. All four are independent strings.
         */
        private String school_in_time_2;
        private String school_thumb_before_lunch;
        private String school_thumb_after_lunch;
        private String school_out_time_2;
        private String bus_in_time_2;
        private String bus_out_time_2;
        /**
         * A free string with no link to the times above; nothing derives it from them.
         */
        private String attendance_status;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getIs_holiday() {
            return is_holiday;
        }

        public void setIs_holiday(String is_holiday) {
            this.is_holiday = is_holiday;
        }

        public String getHoliday_details() {
            return Holiday_details;
        }

        public void setHoliday_details(String holiday_details) {
            Holiday_details = holiday_details;
        }

        public String getBus_in_time_1() {
            return bus_in_time_1;
        }

        public void setBus_in_time_1(String bus_in_time_1) {
            this.bus_in_time_1 = bus_in_time_1;
        }

        public String getBus_out_time_1() {
            return bus_out_time_1;
        }

        public void setBus_out_time_1(String bus_out_time_1) {
            this.bus_out_time_1 = bus_out_time_1;
        }

        public String getSchool_in_time_2() {
            return school_in_time_2;
        }

        public void setSchool_in_time_2(String school_in_time_2) {
            this.school_in_time_2 = school_in_time_2;
        }

        public String getSchool_thumb_before_lunch() {
            return school_thumb_before_lunch;
        }

        public void setSchool_thumb_before_lunch(String school_thumb_before_lunch) {
            this.school_thumb_before_lunch = school_thumb_before_lunch;
        }

        public String getSchool_thumb_after_lunch() {
            return school_thumb_after_lunch;
        }

        public void setSchool_thumb_after_lunch(String school_thumb_after_lunch) {
            this.school_thumb_after_lunch = school_thumb_after_lunch;
        }

        public String getSchool_out_time_2() {
            return school_out_time_2;
        }

        public void setSchool_out_time_2(String school_out_time_2) {
            this.school_out_time_2 = school_out_time_2;
        }

        public String getBus_in_time_2() {
            return bus_in_time_2;
        }

        public void setBus_in_time_2(String bus_in_time_2) {
            this.bus_in_time_2 = bus_in_time_2;
        }

        public String getBus_out_time_2() {
            return bus_out_time_2;
        }

        public void setBus_out_time_2(String bus_out_time_2) {
            this.bus_out_time_2 = bus_out_time_2;
        }

        public String getAttendance_status() {
            return attendance_status;
        }

        public void setAttendance_status(String attendance_status) {
            this.attendance_status = attendance_status;
        }
    }
}
