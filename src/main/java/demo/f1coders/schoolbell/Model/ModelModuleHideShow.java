/*
 * Holds a status plus a module list that describes each module by name, status, home-page flag,
 * Android icon and description. Every value is a string, and nothing here interprets or validates
 * the flags. The list is stored and returned by reference. The inner classes are non-static, so
 * creating them directly needs an enclosing ModelModuleHideShow.
 */
package demo.f1coders.schoolbell.Model;

import java.util.ArrayList;

public class ModelModuleHideShow {


    private String Status;
    private ModelModuleHideShowData Data;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public ModelModuleHideShowData getData() {
        return Data;
    }

    public void setData(ModelModuleHideShowData data) {
        Data = data;
    }

    public class ModelModuleHideShowData {

        /**
         * Null until set. Callers that loop over it must handle null as well as an empty list.
         */
        private ArrayList<ModelModuleHideShowModuleList> module_list;

        public ArrayList<ModelModuleHideShowModuleList> getModule_list() {
            return module_list;
        }

        public void setModule_list(ArrayList<ModelModuleHideShowModuleList> module_list) {
            this.module_list = module_list;
        }
    }

    /**
     * One module entry. Its order in module_list is the only ordering information it carries.
     */
    public class ModelModuleHideShowModuleList {

        private String module_name;
        /**
         * Both flags are raw strings. Any check on them is an exact string comparison left to the
         * caller, so a change in case or spelling makes a different value.
         */
        private String module_status;
        private String module_show_homepage;
        /**
         * The icon is kept as text. Any lookup from it to an actual drawable happens outside this
         * class.
         */
        private String module_app_icon_android;
        private String module_desc;

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public String getModule_status() {
            return module_status;
        }

        public void setModule_status(String module_status) {
            this.module_status = module_status;
        }

        public String getModule_show_homepage() {
            return module_show_homepage;
        }

        public void setModule_show_homepage(String module_show_homepage) {
            this.module_show_homepage = module_show_homepage;
        }

        public String getModule_app_icon_android() {
            return module_app_icon_android;
        }

        public void setModule_app_icon_android(String module_app_icon_android) {
            this.module_app_icon_android = module_app_icon_android;
        }

        public String getModule_desc() {
            return module_desc;
        }

        public void setModule_desc(String module_desc) {
            this.module_desc = module_desc;
        }
    }
}
