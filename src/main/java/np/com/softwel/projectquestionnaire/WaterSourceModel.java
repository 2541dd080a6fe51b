/*
 * Holds one water source row, with sn, water_source, condition, water_flow and w_uuid as strings
 * plus an int w_id, accessed through plain getters and setters.
 */
package np.com.softwel.projectquestionnaire;

public class WaterSourceModel {
    /**
     * No constructor assigns this, so it stays 0 until setW_id is called.
     */
    int w_id = 0;
    String sn = "";
    String water_source = "";
    String condition = "";
    String water_flow = "";
    String w_uuid = "";
    /**
     * This constructor is package-private, so only this package can build an empty instance, with
     * w_id 0 and all strings empty.
     */
    WaterSourceModel(){}

    public String getCondition() {
        return condition;
    }

    public String getSn() {
        return sn;
    }

    public int getW_id() {
        return w_id;
    }

    public String getW_uuid() {
        return w_uuid;
    }

    public String getWater_flow() {
        return water_flow;
    }

    public String getWater_source() {
        return water_source;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setW_id(int w_id) {
        this.w_id = w_id;
    }

    public void setW_uuid(String w_uuid) {
        this.w_uuid = w_uuid;
    }

    public void setWater_flow(String water_flow) {
        this.water_flow = water_flow;
    }

    public void setWater_source(String water_source) {
        this.water_source = water_source;
    }


    /**
     * Sets every field except w_id. Its argument order differs from the getter order, so pass sn,
     * water_source, condition, water_flow and w_uuid in that sequence. A null argument overrides
     * that field's empty-string default.
     */
    public WaterSourceModel(String sn, String water_source,  String condition, String water_flow, String w_uuid){
        this.sn = sn;
        this.water_source =water_source;
        this.condition = condition;
        this.water_flow = water_flow;
        this.w_uuid  = w_uuid;
    }

}
