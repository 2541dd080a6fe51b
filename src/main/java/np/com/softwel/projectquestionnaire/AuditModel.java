/*
 * Carries one audit row: serial number, fiscal year, answer text, proof and form id as strings,
 * plus an integer id. Fields default to empty strings and 0, and the four-argument constructor
 * sets only sn, fiscal year, answer and proof, so form_id and audit_id stay at their defaults
 * until set.
 */
package np.com.softwel.projectquestionnaire;

public class AuditModel {
    int audit_id = 0;
    String sn = "";
    String fiscal_year = "";
    String answer = "";
    String proof = "";
    String form_id = "";

    AuditModel() {

    }

    public String getAnswer() {
        return answer;
    }

    /**
     * Reads audit_id; getAu_id and setAu_id are its accessor pair.
     */
    public int getAu_id() {
        return audit_id;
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

    public String getSn() {
        return sn;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAu_id(int audit_id) {
        this.audit_id = audit_id;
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

    public void setSn(String sn) {
        this.sn = sn;
    }

    public AuditModel(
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
