package au.com.obbetix.feu.datafactory.data;

/**
 * The PartNumberType column of the PartNum file. Codes are held as strings. setNumericCode changes
 * the shared constant for every user in the JVM.
 */
public enum PartNumberType {

	Mli("1"),
	Engineering("2"),
	Nfw("3");

	private String numericCode;

	private PartNumberType(String numericCode) {
		this.numericCode = numericCode;
	}

	public String getNumericCode() {
		return numericCode;
	}

	public void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
	}
}
