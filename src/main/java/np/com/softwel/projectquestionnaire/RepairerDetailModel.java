/*
 * Holds one repairer detail row with sn, full_name, phone, monthly_salary, istrained, issufficient
 * and r_uuid, plus an int d_id. Every value except d_id is a String, so monthly_salary is never
 * parsed or checked as a number, and istrained and issufficient are not booleans.
 */
package np.com.softwel.projectquestionnaire;

public class RepairerDetailModel {
    /**
     * Neither constructor sets this, so it stays 0 until setD_id is called.
     */
    int d_id = 0;
    String sn = "";
    String full_name = "";
    String phone = "";
    String monthly_salary = "";
    String istrained = "";
    String issufficient = "";
    String r_uuid  = "";


    /**
     * This no-argument constructor is package-private, and every field keeps its default of 0 or
     * an empty string.
     */
    RepairerDetailModel(){}

    public int getD_id() {
        return d_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getIssufficient() {
        return issufficient;
    }

    public String getIstrained() {
        return istrained;
    }

    public String getMonthly_salary() {
        return monthly_salary;
    }

    public String getPhone() {
        return phone;
    }

    public String getR_uuid() {
        return r_uuid;
    }

    public String getSn() {
        return sn;
    }

    public void setD_id(int d_id) {
        this.d_id = d_id;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setIssufficient(String issufficient) {
        this.issufficient = issufficient;
    }

    public void setIstrained(String istrained) {
        this.istrained = istrained;
    }

    public void setMonthly_salary(String monthly_salary) {
        this.monthly_salary = monthly_salary;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setR_uuid(String r_uuid) {
        this.r_uuid = r_uuid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Copies its seven arguments in field order and leaves d_id at 0. Passing null for any
     * argument replaces that field's empty-string default with null.
     */
    public RepairerDetailModel(String sn, String full_name, String phone, String monthly_salary, String istrained, String
            issufficient, String r_uuid){
        this.sn = sn;
        this.full_name = full_name;
        this.phone =  phone;
        this.monthly_salary = monthly_salary;
        this.istrained =  istrained;
        this.issufficient = issufficient;
        this.r_uuid = r_uuid;
    }


}
