/*
 * Lists the kinds of related part number. Each carries a string code, "1" to "6" in declaration
 * order.
 */
package au.com.obbetix.feu.datafactory.data;

public enum RelPartNumberType {

	Eurocode("1"),
	MaterialSpecification("2"),
	Osi("3"),
	MotorcraftPartNumber("4"),
	RationalisedPart("5"),
	Spn("6");

	private String numericCode;

	private RelPartNumberType(String numericCode) {
		this.numericCode = numericCode;
	}

	public String getNumericCode() {
		return numericCode;
	}

	/**
	 * The enum constant is shared, so a new code here is seen everywhere the constant is used.
	 */
	public void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
	}
}
