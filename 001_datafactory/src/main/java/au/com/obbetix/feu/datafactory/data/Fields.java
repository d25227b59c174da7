/*
 * Extends the base Fields class with one more name constant, "ChangeIndicator".
 */
package au.com.obbetix.feu.datafactory.data;

public class Fields extends au.com.obbetix.helper.datafactory.data.vdf.Fields {

	public static final String NAME_CHANGE_INDICATOR = "ChangeIndicator";
}
