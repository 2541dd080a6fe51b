/*
 * Holds one insurance row: serial number, fiscal year, answer, proof and form id as strings, and
 * an integer id read and written through getI_id and setI_id. Fields start as empty strings and 0.
 * The four-argument constructor sets sn, fiscal year, answer and proof, leaving form_id and
 * insurance_id at those defaults until their setters run.
 */
package np.com.softwel.projectquestionnaire;

public class InsuranceModel {
    int insurance_id = 0;
    String sn = "";
    String fiscal_year = "";
    String answer = "";
    String proof = "";
    String form_id = "";

    InsuranceModel() {

    }

    public String getAnswer() {
        return answer;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public String getForm_id() {
        return form_id;
    }

    public int getI_id() {
        return insurance_id;
    }

    public String getProof() {
        return proof;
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

    public void setI_id(int insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public InsuranceModel(
            String sn,
            String fiscal_year,
            String answer,
            String proof
    ) {
        this.sn = sn;
        this.fiscal_year = fiscal_year;
        this.answer = answer;
        this.proof = proof;
    }
}
