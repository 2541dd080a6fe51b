/*
 * Declares an empty class with no fields, constructors or methods.
 */
package np.com.softwel.projectquestionnaire;

public class IncomeSourceModel {
}
