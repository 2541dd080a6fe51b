/*
 * Holds one row of sn, fiscal_year, answer and proof values, with an int r_id and a form_id
 * string.
 */
package np.com.softwel.projectquestionnaire;

public class RenumerationModel {
    int r_id = 0;
    String sn = "";
    String fiscal_year = "";
    String answer = "";
    String proof = "";
    /**
     * The four-argument constructor does not set this, so assign it with setForm_id.
     */
    String form_id = "";

    /**
     * This constructor is package-private, so only code in this package can create an empty
     * instance, with r_id 0 and all strings empty.
     */
    RenumerationModel(){}

    public String getAnswer() {
        return answer;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public String getForm_id() {
        return form_id;
    }

    public String getProof() {
        return proof;
    }

    public int getR_id() {
        return r_id;
    }

    public String getSn() {
        return sn;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscal_year = fiscal_year;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public void setR_id(int r_id) {
        this.r_id = r_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * Copies its four arguments and leaves r_id at 0 and form_id empty.
     */
    public RenumerationModel(String sn, String fiscal_year, String answer, String proof){
        this.sn = sn;
        this.fiscal_year = fiscal_year;
        this.answer = answer;
        this.proof = proof;
    }
}
