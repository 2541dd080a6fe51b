/*
 * Gathers a committee's general details, such as names, scheme code, contact fields, fiscal year
 * and water usage, into one mutable object that callers fill through setters. No constructor is
 * declared, so Java's implicit public no-argument one creates every instance with these field
 * defaults. getId and setId handle record_id.
 */
package np.com.softwel.projectquestionnaire;

public class GeneralModel {
    int record_id = 0;
    /**
     * One declaration covers twelve String fields; all start empty except test_data, which starts
     * as the text "0", and pro_uuid, which has no initializer and so is null.
     */
    String committee_name = "",
            scheme_name = "",
            scheme_code = "",
            formation_date = "",
            address = "",
            phone = "",
            email = "",
            fiscal_year = "",
            water_usage = "",
            form_id = "",
            test_data = "0",
            pro_uuid;


    public String getAddress() {
        return address;
    }

    public String getCommittee_name() {
        return committee_name;
    }

    public String getEmail() {
        return email;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public String getForm_id() {
        return form_id;
    }

    public String getFormation_date() {
        return formation_date;
    }

    public int getId() {
        return record_id;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns null for a fresh object because pro_uuid alone has no initial value, so callers
     * should expect null here.
     */
    public String getPro_uuid() {
        return pro_uuid;
    }

    public String getScheme_code() {
        return scheme_code;
    }

    public String getScheme_name() {
        return scheme_name;
    }

    /**
     * Returns the string "0" until setTest_data changes it.
     */
    public String getTest_data() {
        return test_data;
    }

    public String getWater_usage() {
        return water_usage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommittee_name(String committee_name) {
        this.committee_name = committee_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscal_year = fiscal_year;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setFormation_date(String formation_date) {
        this.formation_date = formation_date;
    }

    public void setId(int record_id) {
        this.record_id = record_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPro_uuid(String pro_uuid) {
        this.pro_uuid = pro_uuid;
    }

    public void setScheme_code(String scheme_code) {
        this.scheme_code = scheme_code;
    }

    public void setScheme_name(String scheme_name) {
        this.scheme_name = scheme_name;
    }

    public void setTest_data(String test_data) {
        this.test_data = test_data;
    }

    public void setWater_usage(String water_usage) {
        this.water_usage = water_usage;
    }
}
