/*
 * Carries the answer of both getGenerateCard and syncCard in WSApi, which post the student details
 * id and the device id and reply in the same shape. Data holds the text and image references
 * printed on the card. Each value is a string that Gson maps from the JSON key of the same name,
 * so the mix of camelCase and underscore names must stay as it is. Renaming a field breaks the
 * match with the server's keys and with any copy already saved in that form.
 */
package demo.f1coders.schoolbell.Model;

/**
 * Wrapper with a status string and the student's ID card. It is also stored whole as JSON in the menu_card table.
 */
public class ModelIDCard {


    /**
     * Same name as in the other wrappers, so the JSON key is Status with a capital S.
     */
    private String Status;
    private ModelIDCardData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelIDCardData getData() {
        return Data;
    }

    public void setData(ModelIDCardData data) {
        Data = data;
    }

    public class ModelIDCardData {

        private String schoolLogo;
        private String schoolName;
        private String school_subtitle;
        private String student_name;
        /**
         * An ordinary field named after the JSON key className, unrelated to Java's Class#getName.
         */
        private String className;
        private String section;
        /**
         * Text, not a number, so leading zeros or letters in the admission number survive.
         */
        private String admission_number;
        private String blood_group;
        private String address;
        /**
         * Kept as text so a leading plus sign or zero is not lost.
         */
        private String phone;
        /**
         * Kept as the server's text; nothing here compares it with today's date, so any expiry
         * check belongs to the reader.
         */
        private String expiry_date;

        public String getSchoolLogo() {
            return schoolLogo;
        }

        public void setSchoolLogo(String schoolLogo) {
            this.schoolLogo = schoolLogo;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSchool_subtitle() {
            return school_subtitle;
        }

        public void setSchool_subtitle(String school_subtitle) {
            this.school_subtitle = school_subtitle;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSection() {
            return section;
        }

        public void setSection(String section) {
            this.section = section;
        }

        public String getAdmission_number() {
            return admission_number;
        }

        public void setAdmission_number(String admission_number) {
            this.admission_number = admission_number;
        }

        public String getBlood_group() {
            return blood_group;
        }

        public void setBlood_group(String blood_group) {
            this.blood_group = blood_group;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }
    }
}
