/*
 * Wraps a status string and a nested data object holding an otp, a birth date and an admission
 * number. All values are plain strings with pass-through accessors.
 */
package demo.f1coders.schoolbell.Model;

public class ModelCardOTP {


    private String Status;
    private ModelCardOTPData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelCardOTPData getData() {
        return Data;
    }

    public void setData(ModelCardOTPData data) {
        Data = data;
    }

    /**
     * This is a non-static inner class, so building one directly needs an enclosing ModelCardOTP
     * instance (outer.new ModelCardOTPData()).
     */
    public class ModelCardOTPData {

        private String otp;
        private String birth_date;
        private String admission_number;

        public String getOtp() {
            return otp;
        }

        public void setOtp(String otp) {
            this.otp = otp;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public void setBirth_date(String birth_date) {
            this.birth_date = birth_date;
        }

        public String getAdmission_number() {
            return admission_number;
        }

        public void setAdmission_number(String admission_number) {
            this.admission_number = admission_number;
        }
    }
}
