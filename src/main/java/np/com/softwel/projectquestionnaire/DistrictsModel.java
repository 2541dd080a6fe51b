/*
 * Holds a district's code, name and province code as strings, plus an integer record id exposed by
 * getId and setId. With no constructor declared, Java supplies a public no-argument one, and every
 * field is filled through setters, starting from empty strings and 0.
 */
package np.com.softwel.projectquestionnaire;

public class DistrictsModel {
    int record_id = 0;
    String district_code = "";
    String district_name = "";
    String province_code = "";

    public String getDistrict_code() {
        return district_code;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public int getId() {
        return record_id;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setId(int record_id) {
        this.record_id = record_id;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }
}
