/*
 * Holds one row's fields, with two constructors for rows with and without a database id,
 * accessors, and a natural order by sn. Every string field starts as empty rather than null. s_id
 * stays 0 for a row built without an id. There is no setter for post or s_uuid, so those two
 * fields are fixed once the object is constructed.
 */
package np.com.softwel.projectquestionnaire;

/**
 * One row of the structure table: a committee post and the person who holds it. Rows sort by the
 * numeric value of sn, so a post appended to an older list moves up among the rows it belongs to.
 */
public class StructureModel implements Comparable<StructureModel> {
    /**
     * 0 marks a row built without an id, which is what the six-argument constructor leaves.
     */
    int s_id = 0;
    String sn = "";
    String post = "";
    String full_name = "";
    String gender = "";
    String phone = "";
    String s_uuid = "";

    StructureModel(){}

    public StructureModel(String sn, String post, String full_name, String gender, String phone, String s_uuid){
        this.sn = sn;
        this.post = post;
        this.full_name = full_name;
        this.gender = gender;
        this.phone = phone;
        this.s_uuid = s_uuid;
    }

    /**
     * Delegates to the six-argument constructor so the strings are set in one place, then adds the
     * id.
     */
    public StructureModel(int s_id, String sn, String post, String full_name, String gender, String phone, String s_uuid){
        this(sn, post, full_name, gender, phone, s_uuid);
        this.s_id = s_id;
    }

    public int getS_id() {
        return s_id;
    }

    public String getSn() {
        return sn;
    }

    public String getPost() {
        return post;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int compareTo(StructureModel other) {
        // sn is parsed on every comparison, so "10" sorts after "9" (10 > 9) even though it would
        // come first as text. sn must hold an integer, optionally with surrounding spaces. An
        // empty or non-numeric sn, including the default "", makes parseInt throw
        // NumberFormatException, and any sort that compares that row then fails.
        return Integer.compare(Integer.parseInt(sn.trim()), Integer.parseInt(other.sn.trim()));
    }
}
