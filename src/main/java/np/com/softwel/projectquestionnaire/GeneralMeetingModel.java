/*
 * Holds one general-meeting row with serial number, fiscal year, date, proof and form id as
 * strings and an integer id. The date is plain text, so no format is enforced here. The
 * four-argument constructor leaves form_id empty and meeting_id at 0, which setForm_id and setG_id
 * fill.
 */
package np.com.softwel.projectquestionnaire;

public class GeneralMeetingModel {
    int meeting_id = 0;
    String sn = "";
    String fiscal_year = "";
    String date = "";
    String proof = "";
    String form_id = "";

    GeneralMeetingModel() {

    }

    public String getDate() {
        return date;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public String getForm_id() {
        return form_id;
    }

    /**
     * Returns meeting_id; getG_id and setG_id are its accessor pair.
     */
    public int getG_id() {
        return meeting_id;
    }

    public String getProof() {
        return proof;
    }

    public String getSn() {
        return sn;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscal_year = fiscal_year;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setG_id(int meeting_id) {
        this.meeting_id = meeting_id;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public GeneralMeetingModel(
            String sn,
            String fiscal_year,
            String date,
            String proof
    ) {
        this.sn = sn;
        this.fiscal_year = fiscal_year;
        this.date = date;
        this.proof = proof;
    }
}
