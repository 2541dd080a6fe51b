/*
 * Stores one bank entry with serial number, account number, bank name and form id as strings, plus
 * an integer record id that getId and setId expose. The three-argument constructor is
 * package-private, so only code in this package can call it, and it leaves form_id empty and
 * record_id at 0.
 */
package np.com.softwel.projectquestionnaire;

public class BankModel {
    int record_id = 0;
    String sn = "";
    String bank_acc = "";
    String bank_name = "";
    String form_id = "";

    BankModel() {

    }

    public String getBank_acc() {
        return bank_acc;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getForm_id() {
        return form_id;
    }

    public int getId() {
        return record_id;
    }

    public String getSn() {
        return sn;
    }

    public void setBank_acc(String bank_acc) {
        this.bank_acc = bank_acc;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setId(int record_id) {
        this.record_id = record_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    BankModel(
            String sn,
            String bank_acc,
            String bank_name
    ) {
        this.sn = sn;
        this.bank_acc = bank_acc;
        this.bank_name = bank_name;
    }
}
