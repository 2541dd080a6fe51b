/*
 * Holds one account record as mutable fields with getters and setters; string fields start empty
 * and the id starts at 0. The three-argument constructor fills only sn, fiscal year and account
 * name, so form_id and account_id keep those defaults until their setters run.
 */
package np.com.softwel.projectquestionnaire;

public class AccountModel {
    int account_id = 0;
    String sn = "";
    String fiscal_year = "";
    String account_name = "";
    String form_id = "";

    AccountModel() {

    }

    /**
     * Returns account_id; getA_id and setA_id are the accessor pair for that field.
     */
    public int getA_id() {
        return account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public String getForm_id() {
        return form_id;
    }

    public String getSn() {
        return sn;
    }

    public void setA_id(int account_id) {
        this.account_id = account_id;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscal_year = fiscal_year;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public AccountModel(
            String sn,
            String fiscal_year,
            String account_name) {
        this.sn = sn;
        this.fiscal_year = fiscal_year;
        this.account_name = account_name;
    }
}
