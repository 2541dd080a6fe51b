package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalDatabaseTest {
    private final InternalDatabase database = new InternalDatabase(RuntimeEnvironment.getApplication());

    private static ContentValues row(String... keysAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    @Before
    public void storeLocations() {
        database.addProvinces(new ContentValues[]{
                row("province_name", "कोशी", "province_code", "1"),
                row("province_name", "बागमती", "province_code", "3")});
        database.addDistricts(new ContentValues[]{
                row("district_code", "101", "district_name", "ताप्लेजुङ", "province_code", "1"),
                row("district_code", "301", "district_name", "काठमाडौं", "province_code", "3"),
                row("district_code", "302", "district_name", "ललितपुर", "province_code", "3")});
        database.addMunicipality(new ContentValues[]{
                row("mun_name", "ललितपुर महानगरपालिका", "mun_code", "30202", "province_code", "3", "district_code", "302"),
                row("mun_name", "गोदावरी नगरपालिका", "mun_code", "30201", "province_code", "3", "district_code", "302"),
                row("mun_name", "फुङलिङ नगरपालिका", "mun_code", "10101", "province_code", "1", "district_code", "101")});
        database.addProjects(new ContentValues[]{
                row("pro_name", "Khola Water", "uuid", "u2", "pro_code", "P2", "mun_code", "30201"),
                row("pro_name", "Dhara Supply", "uuid", "u1", "pro_code", "P1", "mun_code", "30201"),
                row("pro_name", "Hill Tank", "uuid", "u3", "pro_code", "P3", "mun_code", "10101")});
    }

    @Test
    public void locationsAreFoundByTheScreensLookups() {
        assertEquals(2, database.getProvinces().size());
        assertEquals("3", database.getCodeFromProvinceName("बागमती"));
        assertEquals("बागमती", database.getProvinceNameFromPcode("3").getProvince_name());

        ArrayList<DistrictsModel> districts = database.getDistrictFromProvince("3");
        assertEquals(2, districts.size());
        assertEquals("काठमाडौं", districts.get(0).getDistrict_name());
        assertEquals("302", database.getCodeFromDistrictName("ललितपुर"));
        assertEquals("3", database.getDistrictNameFromDcode("302").getProvince_code());

        ArrayList<MunicipalityModel> municipalities = database.getMunicipalityFromDistrictCode("302", "3");
        assertEquals("30201", municipalities.get(0).getMun_code());
        assertEquals("30202", municipalities.get(1).getMun_code());
        assertEquals("30202", database.getMunicipalityCodeFromName("ललितपुर महानगरपालिका", "302", "3"));
        MunicipalityModel municipality = database.getFromMunCode("30201");
        assertEquals("गोदावरी नगरपालिका|302|3", municipality.getMun_name() + "|" + municipality.getDistrict_code() + "|" + municipality.getProvince_code());
    }

    @Test
    public void projectsAreFoundByMunicipalityNameAndCode() {
        ArrayList<ProjectModel> projects = database.getProjects("30201");
        assertEquals(2, projects.size());
        assertEquals("P1|Dhara Supply|u1", projects.get(0).getPro_code() + "|" + projects.get(0).getPro_name() + "|" + projects.get(0).getUuid());
        assertEquals("P2", projects.get(1).getPro_code());
        assertEquals("P3", database.getProjectCodeFromProjectName("Hill Tank"));
        ProjectModel project = database.getProjectNameFromProjectCode("P2");
        assertEquals("Khola Water|30201", project.getPro_name() + "|" + project.getMun_code());
        assertEquals(1, database.getProjectCodeCount("P2"));
        assertEquals(0, database.getProjectCodeCount("P9"));
        assertEquals(2, database.getProjectsCount("30201"));
        database.emptyProjects();
        assertEquals(0, database.getProjectsCount("30201"));
    }
}
