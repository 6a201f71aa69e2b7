/*
 * Holds the answer of WSApi.getEventList, which posts a class id and a student details id.
 * Retrofit's default Gson converter fills each field from the JSON key of the same name, so Status
 * and Data keep their capitals. The events sit one level down, in Data's events list, and each
 * ModelEvent keeps every value, dates included, as plain text.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

/**
 * Wrapper with a status string and the school's events, each with its picture, title and dates.
 */
public class ModelEventList {


    private String Status;
    /**
     * Null when the answer has no Data object, so check it before calling getEvents.
     */
    private ModelEventListData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelEventListData getData() {
        return Data;
    }

    public void setData(ModelEventListData data) {
        Data = data;
    }

    public class ModelEventListData {

        /**
         * Null, not empty, when the JSON has no events key; an empty JSON array gives an empty
         * list instead.
         */
        private ArrayList<ModelEvent> events;

        public ArrayList<ModelEvent> getEvents() {
            return events;
        }

        public void setEvents(ArrayList<ModelEvent> events) {
            this.events = events;
        }
    }

    public class ModelEvent {

        /**
         * Held as text, so ids compare with equals rather than as numbers.
         */
        private String event_id;
        private String event_title;
        /**
         * Image location exactly as the server sends it; nothing here resolves it against a base
         * URL.
         */
        private String default_image_path;
        /**
         * Both dates stay in the server's text form; nothing in this class parses or orders them.
         */
        private String event_start_date;
        private String event_end_date;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getEvent_title() {
            return event_title;
        }

        public void setEvent_title(String event_title) {
            this.event_title = event_title;
        }

        public String getDefault_image_path() {
            return default_image_path;
        }

        public void setDefault_image_path(String default_image_path) {
            this.default_image_path = default_image_path;
        }

        public String getEvent_start_date() {
            return event_start_date;
        }

        public void setEvent_start_date(String event_start_date) {
            this.event_start_date = event_start_date;
        }

        public String getEvent_end_date() {
            return event_end_date;
        }

        public void setEvent_end_date(String event_end_date) {
            this.event_end_date = event_end_date;
        }
    }
}
