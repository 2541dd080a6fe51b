/*
 * Exercises InternalDatabase's location and project lookups against the rows AppHost.seedLocations
 * stores before each test. The asserted orders show that some lookups do not return rows in
 * insertion order. Municipalities stored as 30202 then 30201 come back 30201 first. Projects
 * stored as P2 then P1 come back P1 first. The count queries and emptyProjects show how the
 * project table is counted and cleared.
 */
package np.com.softwel.projectquestionnaire;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InternalDatabaseTest {
    /**
     * A second instance over the same app database; it reads what seedLocations' own instance
     * wrote.
     */
    private final InternalDatabase database = new InternalDatabase(AppHost.app());

    @Before
    public void storeLocations() {
        AppHost.seedLocations();
    }

    @Test
    public void locationsAreFoundByTheScreensLookups() {
        assertEquals(2, database.getProvinces().size());
        assertEquals("3", database.getCodeFromProvinceName("बागमती"));
        // Lookups by code return model objects, so their fields are read through getters.
        assertEquals("बागमती", database.getProvinceNameFromPcode("3").getProvince_name());

        // Only province 3's districts, 301 and 302, are returned; 101 of province 1 is excluded.
        ArrayList<DistrictsModel> districts = database.getDistrictFromProvince("3");
        assertEquals(2, districts.size());
        assertEquals("काठमाडौं", districts.get(0).getDistrict_name());
        assertEquals("302", database.getCodeFromDistrictName("ललितपुर"));
        assertEquals("3", database.getDistrictNameFromDcode("302").getProvince_code());

        // Both the district and the province code are passed; the seeded order 30202, 30201 comes
        // back reversed.
        ArrayList<MunicipalityModel> municipalities = database.getMunicipalityFromDistrictCode("302", "3");
        assertEquals("30201", municipalities.get(0).getMun_code());
        assertEquals("30202", municipalities.get(1).getMun_code());
        assertEquals("30202", database.getMunicipalityCodeFromName("महालक्ष्मी", "302", "3"));
        MunicipalityModel municipality = database.getFromMunCode("30201");
        assertEquals("गोदावरी|302|3", municipality.getMun_name() + "|" + municipality.getDistrict_code() + "|" + municipality.getProvince_code());
    }

    @Test
    public void projectsAreFoundByMunicipalityNameAndCode() {
        ArrayList<ProjectModel> projects = database.getProjects("30201");
        assertEquals(2, projects.size());
        // P1 comes first although it was stored second.
        assertEquals("P1|Dhara Supply|u1", projects.get(0).getPro_code() + "|" + projects.get(0).getPro_name() + "|" + projects.get(0).getUuid());
        assertEquals("P2", projects.get(1).getPro_code());
        assertEquals("P2", database.getProjectCodeFromProjectName("Khola Water"));
        ProjectModel project = database.getProjectNameFromProjectCode("P2");
        assertEquals("Khola Water|30201", project.getPro_name() + "|" + project.getMun_code());
        // Code P2 has exactly one row; an unknown code gives 0 rather than failing.
        assertEquals(1, database.getProjectCodeCount("P2"));
        assertEquals(0, database.getProjectCodeCount("P9"));
        assertEquals(2, database.getProjectsCount("30201"));
        assertEquals(0, database.getProjectsCount("10101"));
        // Removes every project, so a municipality that had two now has none.
        database.emptyProjects();
        assertEquals(0, database.getProjectsCount("30201"));
    }
}
