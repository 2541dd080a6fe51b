/*
 * Records one economic entry: water tariff, income, help and expense, each kept as a string, along
 * with serial number, form id and an integer id. Values are stored as given with no parsing, so
 * numeric text is not checked here. The five-argument constructor fills every string except
 * form_id, which stays empty, and economic_id stays 0 until setE_id is called.
 */
package np.com.softwel.projectquestionnaire;

public class EconomicPostModel {
    int economic_id = 0;
    String sn = "";
    String water_tariff = "";
    String income = "";
    String help = "";
    String expense = "";
    String form_id = "";

    EconomicPostModel() {

    }

    /**
     * Reads economic_id through the getE_id name.
     */
    public int getE_id() {
        return economic_id;
    }

    public String getExpense() {
        return expense;
    }

    public String getForm_id() {
        return form_id;
    }

    public String getHelp() {
        return help;
    }

    public String getIncome() {
        return income;
    }

    public String getSn() {
        return sn;
    }

    public String getWater_tariff() {
        return water_tariff;
    }

    public void setE_id(int economic_id) {
        this.economic_id = economic_id;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWater_tariff(String water_tariff) {
        this.water_tariff = water_tariff;
    }

    public EconomicPostModel(
            String sn,
            String water_tariff,
            String income,
            String help,
            String expense
    ) {
        this.sn = sn;
        this.water_tariff = water_tariff;
        this.income = income;
        this.help = help;
        this.expense = expense;

    }
}
