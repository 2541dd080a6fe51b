/*
 * Pairs a project_code with an update_status string. Both fields start as null rather than empty,
 * because there is no explicit constructor or initializer.
 */
package np.com.softwel.projectquestionnaire;

public class ReportListviewModel {
    String project_code;
    String update_status;

    public String getProject_code() {
        return project_code;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }
}
