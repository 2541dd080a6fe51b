/*
 * Holds a project's id, pro_name, uuid, pro_code and mun_code as a mutable record. The fields are
 * package-private, so code in this package can read and write them directly as well as through the
 * getters and setters.
 */
package np.com.softwel.projectquestionnaire;

public class ProjectModel {
    /**
     * Neither constructor assigns this, so it stays 0 until setId is called.
     */
    int project_id = 0;
    String pro_name = "";
    String uuid = "";
    String pro_code = "";
    /**
     * The three-argument constructor does not set this, so it stays empty until setMun_code is
     * called.
     */
    String mun_code = "";

    public ProjectModel(String pro_name, String uuid, String pro_code) {
        this.pro_name = pro_name;
        this.uuid = uuid;
        this.pro_code  = pro_code;
    }

    public int getId() {
        return project_id;
    }

    public String getMun_code() {
        return mun_code;
    }

    public String getPro_code() {
        return pro_code;
    }

    public String getPro_name() {
        return pro_name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setId(int project_id) {
        this.project_id = project_id;
    }

    public void setMun_code(String mun_code) {
        this.mun_code = mun_code;
    }

    public void setPro_code(String pro_code) {
        this.pro_code = pro_code;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves every field at its default, which is id 0 and empty strings.
     */
    public ProjectModel() {

    }
}
