/*
 * Holds one answer to an operation-state question: serial number, fiscal year, answer text, proof,
 * form id and a numeric id, all defaulting to "" or 0.
 */
package np.com.softwel.projectquestionnaire;

public class OperationStateModel {
    int oId = 0;
    String serialNumber = "";
    String fiscalYear = "";
    String answer = "";
    String proof = "";
    String formId = "";

    /**
     * Package-private, so only code in this package can create an empty instance.
     */
    OperationStateModel(){

    }
    /**
     * Sets the four text fields in the order sn, fiscal year, answer, proof; oId stays 0 and
     * formId stays "" until their setters run.
     */
    public OperationStateModel(String sn, String fy, String ans, String pr){
        serialNumber = sn;
        fiscalYear = fy;
        answer = ans;
        proof = pr;
    }

    public String getAnswer() {
        return answer;
    }

    public String getFiscal_year() {
        return fiscalYear;
    }

    public String getForm_id() {
        return formId;
    }

    public int getO_id() {
        return oId;
    }

    public String getProof() {
        return proof;
    }

    public String getSn() {
        return serialNumber;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscalYear = fiscal_year;
    }

    public void setForm_id(String form_id) {
        this.formId = form_id;
    }

    public void setO_id(int o_id) {
        this.oId = o_id;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public void setSn(String sn) {
        this.serialNumber = sn;
    }
}
