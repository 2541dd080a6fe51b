/*
 * Checks SqliteController's add, get, update and empty methods for each questionnaire section
 * against the database of a fresh Robolectric application, so every test starts with empty tables.
 * Rows go in through the add methods and come back through the matching get methods. The update
 * methods are checked for which stored row they pick: by sn, or by sn and id for the committee
 * structure. They are also checked for leaving a row alone when the incoming name is empty.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteControllerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own controller.
     */
    private final SqliteController controller = new SqliteController(RuntimeEnvironment.getApplication());

    @Test
    public void everySectionsRowsComeBackWithEveryColumn() {
        controller.addStructure(new StructureModel("1", "अध्यक्ष", "Ram", "पुरुष", "9800000001", "u-s1"));
        controller.addMeetings(new MeetingModel("1", "2081/01/02", "2081/82", "Budget", "m.jpg", "u-m1"));
        controller.addGeneralMeetings(new GeneralMeetingModel("1", "2081/82", "2081/03/04", "g.jpg"));
        controller.addAccount(new AccountModel("1", "2081/82", "Cash book"));
        controller.addOperationMethod(new OperationStateModel("1", "2081/82", "छ", "o.jpg"));
        controller.addAudit(new AuditModel("1", "2081/82", "छैन", "a.jpg"));
        controller.addRenumeration(new RenumerationModel("1", "2081/82", "छ", "r.jpg"));
        controller.addInsurance(new InsuranceModel("1", "2081/82", "छैन", "i.jpg"));
        controller.addRepairer(new RepairerDetailModel("1", "Hari", "9800000002", "5000", "छ", "छैन", "u-r1"));
        controller.addEconomicPost(new EconomicPostModel("1", "100", "2000", "300", "400"));
        controller.addWaterSource(new WaterSourceModel("1", "Spring", "Good", "High", "u-w1"));
        controller.addBankInfo(new BankModel("1", "छ", "NIC Asia"));

        // The first field of each row is the generated id, 1 for the first row, followed by the sn
        // passed as the model's first argument. Joining the columns into one string shows every
        // mismatch in a single failure message.
        StructureModel s = controller.getStructure().get(0);
        assertEquals("1|1|अध्यक्ष|Ram|पुरुष|9800000001|u-s1", s.s_id + "|" + s.sn + "|" + s.post + "|" + s.full_name + "|" + s.gender + "|" + s.phone + "|" + s.s_uuid);
        MeetingModel m = controller.getMeeting().get(0);
        assertEquals("1|1|2081/01/02|Budget|m.jpg|u-m1", m.meetingId + "|" + m.serialNumber + "|" + m.meetingDate + "|" + m.subject + "|" + m.proof + "|" + m.meetingUuid);
        GeneralMeetingModel g = controller.getGeneralMeeting().get(0);
        assertEquals("1|1|2081/03/04|g.jpg", g.meeting_id + "|" + g.sn + "|" + g.date + "|" + g.proof);
        AccountModel a = controller.getAccount().get(0);
        assertEquals("1|1|Cash book", a.account_id + "|" + a.sn + "|" + a.account_name);
        OperationStateModel o = controller.getOperationMethod().get(0);
        assertEquals("1|1|छ|o.jpg", o.oId + "|" + o.serialNumber + "|" + o.answer + "|" + o.proof);
        AuditModel au = controller.getAudit().get(0);
        assertEquals("1|1|छैन|a.jpg", au.audit_id + "|" + au.sn + "|" + au.answer + "|" + au.proof);
        RenumerationModel r = controller.getRenumeration().get(0);
        assertEquals("1|1|छ|r.jpg", r.r_id + "|" + r.sn + "|" + r.answer + "|" + r.proof);
        InsuranceModel i = controller.getInsurance().get(0);
        assertEquals("1|1|छैन|i.jpg", i.insurance_id + "|" + i.sn + "|" + i.answer + "|" + i.proof);
        RepairerDetailModel d = controller.getRepairer().get(0);
        assertEquals("1|1|Hari|9800000002|5000|छ|छैन|u-r1", d.d_id + "|" + d.sn + "|" + d.full_name + "|" + d.phone + "|" + d.monthly_salary + "|" + d.istrained + "|" + d.issufficient + "|" + d.r_uuid);
        EconomicPostModel e = controller.getEconomicPost().get(0);
        assertEquals("1|1|100|2000|300|400", e.economic_id + "|" + e.sn + "|" + e.water_tariff + "|" + e.income + "|" + e.help + "|" + e.expense);
        WaterSourceModel w = controller.getWaterSource().get(0);
        assertEquals("1|1|Spring|Good|High|u-w1", w.w_id + "|" + w.sn + "|" + w.water_source + "|" + w.condition + "|" + w.water_flow + "|" + w.w_uuid);
        BankModel b = controller.getBankInfo().get(0);
        assertEquals("1|1|छ|NIC Asia", b.record_id + "|" + b.sn + "|" + b.bank_acc + "|" + b.bank_name);
    }

    @Test
    public void structureUpdateMatchesSnAndIdAndSkipsEmptyNames() {
        // Two rows share sn 4, with ids 2 and 3, so a match on sn alone could not tell them apart.
        controller.addStructure(new StructureModel("1", "अध्यक्ष", "", "", "", "u1"));
        controller.addStructure(new StructureModel("4", "कोषाध्यक्ष", "", "", "", "u4"));
        controller.addStructure(new StructureModel("4", "उप-सचिव", "", "", "", "u16"));

        // The int argument is the row id, so (3, sn 4) must reach only the u16 row. The (1, sn 1)
        // entry has an empty name, so row 1's phone stays empty.
        controller.structure_update(new StructureModel[]{
                new StructureModel(3, "4", "", "Sita", "महिला", "98", ""),
                new StructureModel(1, "1", "", "", "पुरुष", "97", "")});

        ArrayList<StructureModel> rows = controller.getStructure();
        assertEquals("", rows.get(0).full_name);
        assertEquals("", rows.get(0).phone);
        // Row id 2 shares sn 4 but not the id, so it keeps its empty name.
        assertEquals("", rows.get(1).full_name);
        assertEquals("Sita", rows.get(2).full_name);
        assertEquals("महिला", rows.get(2).gender);
        assertEquals("98", rows.get(2).phone);
    }

    @Test
    public void waterSourceAndRepairerUpdatesSkipEmptyNames() {
        controller.addWaterSource(new WaterSourceModel("1", "Spring", "Good", "High", "w1"));
        controller.addWaterSource(new WaterSourceModel("2", "Well", "Good", "Low", "w2"));
        controller.addRepairer(new RepairerDetailModel("1", "Hari", "1", "100", "छ", "छ", "r1"));
        controller.addRepairer(new RepairerDetailModel("2", "Gita", "2", "200", "छ", "छ", "r2"));

        // Rows are matched by sn. The sn 1 entry overwrites source, condition and flow, yet the
        // stored uuid w1 survives the empty uuid passed in. The sn 2 entry has an empty source
        // name and is skipped entirely.
        controller.ws_update(new WaterSourceModel[]{
                new WaterSourceModel("1", "River", "Bad", "Medium", ""),
                new WaterSourceModel("2", "", "Bad", "Medium", "")});
        // The same rule holds for repairers: the sn 1 entry has an empty name and leaves Hari's
        // phone 1 and salary 100, while the sn 2 entry replaces every asserted field.
        controller.repairer_update(new RepairerDetailModel[]{
                new RepairerDetailModel("1", "", "9", "900", "छैन", "छैन", ""),
                new RepairerDetailModel("2", "Gita K", "8", "800", "छैन", "छ", "")});

        ArrayList<WaterSourceModel> sources = controller.getWaterSource();
        assertEquals("River|Bad|Medium|w1", sources.get(0).water_source + "|" + sources.get(0).condition + "|" + sources.get(0).water_flow + "|" + sources.get(0).w_uuid);
        assertEquals("Well|Good|Low", sources.get(1).water_source + "|" + sources.get(1).condition + "|" + sources.get(1).water_flow);
        ArrayList<RepairerDetailModel> repairers = controller.getRepairer();
        assertEquals("Hari|1|100|छ", repairers.get(0).full_name + "|" + repairers.get(0).phone + "|" + repairers.get(0).monthly_salary + "|" + repairers.get(0).istrained);
        assertEquals("Gita K|8|800|छैन|छ", repairers.get(1).full_name + "|" + repairers.get(1).phone + "|" + repairers.get(1).monthly_salary + "|" + repairers.get(1).istrained + "|" + repairers.get(1).issufficient);
    }

    @Test
    public void updateImageSetsTheProofOfTheRowWithThatSn() {
        // Both rows start with an empty proof, so only the sn 2 row may change.
        controller.addMeetings(new MeetingModel("1", "d1", "fy", "s1", "", "m1"));
        controller.addMeetings(new MeetingModel("2", "d2", "fy", "s2", "", "m2"));
        ContentValues values = new ContentValues();
        values.put("sn", "2");
        values.put("proof", "7_20250101_120000.jpg");

        // The ContentValues carry both the sn that picks the row and the new proof; exactly one
        // changed row is expected.
        assertEquals(1, controller.updateImage(values, "meeting"));

        ArrayList<MeetingModel> rows = controller.getMeeting();
        assertEquals("", rows.get(0).proof);
        assertEquals("7_20250101_120000.jpg", rows.get(1).proof);
    }

    @Test
    public void emptyingATableRestartsItsIds() {
        controller.addAudit(new AuditModel("1", "fy", "छ", ""));
        controller.addAudit(new AuditModel("2", "fy", "छ", ""));
        // After emptying, a fresh insert is expected to get id 1 again rather than 3, so ids do
        // not carry on from deleted rows.
        controller.emptyAudit();
        assertTrue(controller.getAudit().isEmpty());
        controller.addAudit(new AuditModel("1", "fy", "छ", ""));
        assertEquals(1, controller.getAudit().get(0).audit_id);
        // With the single new row in place, getSn for audit and au_id is expected to give "2".
        assertEquals("2", controller.getSn("audit", "au_id"));
    }

    @Test
    public void generalRowIsAddedReadAndUpdatedWithAndWithoutAFormId() {
        // Every column is set, so the read-back string below covers them all.
        GeneralModel general = new GeneralModel();
        general.setCommittee_name("Committee");
        general.setScheme_name("Scheme");
        general.setScheme_code("P1");
        general.setFormation_date("2070/01/01");
        general.setAddress("Ward 1");
        general.setPhone("01");
        general.setEmail("a@b.c");
        general.setFiscal_year("2081/82");
        general.setWater_usage("rb_2");
        general.setForm_id("P1_208182_1");
        general.setTest_data("1");
        controller.addGeneral(general);

        // The row is looked up by scheme code.
        GeneralModel stored = controller.getGeneralDetail("P1").get(0);
        assertEquals("Committee|Scheme|P1|2070/01/01|Ward 1|01|a@b.c|2081/82|rb_2|P1_208182_1|1",
                stored.committee_name + "|" + stored.scheme_name + "|" + stored.scheme_code + "|" + stored.formation_date + "|" + stored.address + "|" + stored.phone + "|" + stored.email + "|" + stored.fiscal_year + "|" + stored.water_usage + "|" + stored.form_id + "|" + stored.test_data);
        assertEquals("1", controller.getTestDataOfGeneral("P1"));
        // A scheme code with no general row gives "0".
        assertEquals("0", controller.getTestDataOfGeneral("P2"));

        general.setCommittee_name(" New committee ");
        // A form id matching no stored row returns false, while the stored form id returns true.
        // The committee name then reads back without its outer spaces, and form_id is unchanged.
        assertFalse(controller.updateGeneral(general, "another form"));
        assertTrue(controller.updateGeneral(general, "P1_208182_1"));
        assertEquals("New committee", controller.getGeneralDetail("P1").get(0).committee_name);
        assertEquals("P1_208182_1", controller.getGeneralDetail("P1").get(0).form_id);

        general.setForm_id("P1_208182_2");
        // With null for the form id the update still succeeds, and this time form_id takes the
        // model's new value, P1_208182_2.
        assertTrue(controller.updateGeneral(general, null));
        assertEquals("P1_208182_2", controller.getGeneralDetail("P1").get(0).form_id);
    }
}
