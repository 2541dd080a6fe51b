/*
 * Holds a province's id, name and code, and defines equality by name and code only, so two models
 * read from different sources can be matched whatever their ids.
 */
package np.com.softwel.projectquestionnaire;

public class ProvinceModel {
    /**
     * equals ignores this value. Neither constructor sets it, so it is 0 until setId is called.
     */
    int province_id = 0;
    String province_name = "";
    String province_code = "";

    public ProvinceModel(){

    }
    public ProvinceModel(String province_name, String province_code){
        this.province_name = province_name;
        this.province_code = province_code;
    }

    /**
     * Two models are equal when both name and code match exactly, compared case-sensitively with
     * String.equals. For example, name "A" and code "1" with id 3 equals name "A" and code "1"
     * with id 7. Any object that is not a ProvinceModel, including null, gives false. The other
     * model's name and code are dereferenced, so they must not be null.
     */
    @Override
    public boolean equals(Object other) {
        if(other instanceof ProvinceModel){
            ProvinceModel otherModel = (ProvinceModel) other;
            if(otherModel.getProvince_name().equals(this.province_name)
                    && otherModel.getProvince_code().equals(this.province_code)){
                return true;
            }

        }
        return false;
    }

    public int getId() {
        return province_id;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setId(int province_id) {
        this.province_id = province_id;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}
