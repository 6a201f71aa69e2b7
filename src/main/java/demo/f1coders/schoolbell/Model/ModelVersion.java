/*
 * Answer of WSApi.getVersion, a GET with no parameters; Gson fills Status and Data by their names.
 */
package demo.f1coders.schoolbell.Model;

/**
 * Wrapper with a status string and the Android version that the server publishes.
 */
public class ModelVersion {


    private String Status;
    private ModelVersionData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelVersionData getData() {
        return Data;
    }

    public void setData(ModelVersionData data) {
        Data = data;
    }

    public class ModelVersionData {

        /**
         * Held as text, so "1.10" and "1.9" compare character by character unless the reader
         * parses the parts.
         */
        private String android_version;

        public String getAndroid_version() {
            return android_version;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }
    }
}
