/*
 * Holds one municipality's name and code with its province and district codes and an id.
 * InternalDatabase fills only some fields per query, and the rest keep their "" or 0 defaults.
 */
package np.com.softwel.projectquestionnaire;

public class MunicipalityModel {
    int id = 0;
    String mun_name = "";
    String mun_code = "";
    String province_code = "";
    String district_code = "";

    public String getDistrict_code() {
        return district_code;
    }

    public int getId() {
        return id;
    }

    public String getMun_code() {
        return mun_code;
    }

    public String getMun_name() {
        return mun_name;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMun_code(String mun_code) {
        this.mun_code = mun_code;
    }

    public void setMun_name(String mun_name) {
        this.mun_name = mun_name;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }
}
