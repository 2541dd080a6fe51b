package np.com.softwel.projectquestionnaire;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "np.com.softwel.projectquestionnaire";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.0.7";
  public static final int VERSION_CODE = 10;
}
