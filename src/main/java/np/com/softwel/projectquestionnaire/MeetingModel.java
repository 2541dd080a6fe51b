/*
 * Holds one meeting record: serial number, date, fiscal year, subject, proof, uuid and a numeric
 * id. Every field starts as "" or 0, so an unset field reads as empty rather than null.
 */
package np.com.softwel.projectquestionnaire;

public class MeetingModel {
    int meetingId = 0;
    String serialNumber = "";
    String meetingDate = "";
    String fiscalYear = "";
    String subject = "";
    String proof = "";
    String meetingUuid = "";

    public  MeetingModel(){}

    /**
     * Arguments map in order sn, date, fiscal year, subject, proof, uuid; mid goes to meetingUuid,
     * and meetingId stays 0.
     */
    public MeetingModel(String sn, String md, String fy, String sub, String pr, String mid){
        serialNumber = sn;
        meetingDate = md;
        fiscalYear = fy;
        subject = sub;
        proof = pr;
        meetingUuid = mid;
    }

    public String getDate() {
        return meetingDate;
    }

    public String getFiscal_year() {
        return fiscalYear;
    }

    public int getM_id() {
        return meetingId;
    }

    public String getM_uuid() {
        return meetingUuid;
    }

    public String getProof() {
        return proof;
    }

    public String getSn() {
        return serialNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setDate(String date) {
        this.meetingDate = date;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscalYear = fiscal_year;
    }

    public void setM_id(int m_id) {
        this.meetingId = m_id;
    }

    /**
     * The m_tag argument is stored as the uuid read back by getM_uuid.
     */
    public void setM_uuid(String m_tag) {
        this.meetingUuid = m_tag;
    }

    public void setProof(String proof) {
        this.proof = proof;
    }

    public void setSn(String sn) {
        this.serialNumber = sn;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
