/*
 * Holds one home-page module as a name, a description and an app icon string, with getters and
 * setters. The constructor fills all three.
 */
package demo.f1coders.schoolbell.Model;

public class HomepageModuleDTO {
	
	private String moduleName;
	private String moduleDesc;
    private String moduleAppIcon;
	
	public HomepageModuleDTO(String moduleName, String moduleDesc, String moduleAppIcon) {
        this.moduleName = moduleName;
        this.moduleDesc = moduleDesc;
        this.moduleAppIcon = moduleAppIcon;
    }

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	/**
	 * When the object is converted to a string, for example in concatenation or logging, only the
	 * module name appears; a null name makes this return null.
	 */
	public String toString() {
		return moduleName; 
	}

    public String getModuleAppIcon() {
        return moduleAppIcon;
    }

    public void setModuleAppIcon(String moduleAppIcon) {
        this.moduleAppIcon = moduleAppIcon;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }

    public void setModuleDesc(String moduleDesc) {
        this.moduleDesc = moduleDesc;
    }
}
