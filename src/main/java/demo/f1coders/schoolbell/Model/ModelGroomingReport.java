/*
 * Models a grooming report as a three-level tree. The top holds Status and Data. Data holds a list
 * of ModelGroomingGroming entries, and each entry has a date, a count and a list of
 * ModelGroomingGroomingData items. Each of those items is an id plus a grooming_criteria string.
 * Setters store lists by reference and getters return those same lists, so any change to a
 * returned list changes the model.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelGroomingReport {


    private String Status;
    private ModelGroomingReportData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelGroomingReportData getData() {
        return Data;
    }

    public void setData(ModelGroomingReportData data) {
        Data = data;
    }

    /**
     * Non-static inner class: creating it directly needs an enclosing ModelGroomingReport
     * instance.
     */
    public class ModelGroomingReportData {

        /**
         * Stays null until set; an empty report and an unset one are told apart only by null
         * versus an empty list.
         */
        private ArrayList<ModelGroomingGroming> grooming;

        public ArrayList<ModelGroomingGroming> getGrooming() {
            return grooming;
        }

        public void setGrooming(ArrayList<ModelGroomingGroming> grooming) {
            this.grooming = grooming;
        }
    }

    /**
     * One entry per date; count is text and is not derived from grooming_data, so nothing keeps
     * the two consistent.
     */
    public class ModelGroomingGroming {

        private String date;
        private String count;

        private ArrayList<ModelGroomingGroomingData> grooming_data;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<ModelGroomingGroomingData> getGrooming_data() {
            return grooming_data;
        }

        public void setGrooming_data(ArrayList<ModelGroomingGroomingData> grooming_data) {
            this.grooming_data = grooming_data;
        }
    }

    /**
     * A leaf item with only strings, so ids are compared as text, not as numbers.
     */
    public class ModelGroomingGroomingData
    {

        private String id;
        private String grooming_criteria;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGrooming_criteria() {
            return grooming_criteria;
        }

        public void setGrooming_criteria(String grooming_criteria) {
            this.grooming_criteria = grooming_criteria;
        }
    }
}
