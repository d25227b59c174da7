/*
 * Pairs each AVS group kind with a string code and a display text. getByNumericCode maps a code
 * read from data back to its constant.
 */
package au.com.obbetix.feu.datafactory.data;

public enum AvsGroupType {

	SingleValue("1", "Single Value"),
	PositiveGroup("3", "Positive Group"),
	NegativeGroup("4", "Negative Group");

	private String numericCode;
	private String description;

	private AvsGroupType(String numericCode, String description) {
		this.numericCode = numericCode;
		this.description = description;
	}

	/**
	 * Returns the first constant whose code equals the argument, checked in declaration order. A
	 * null argument or an unmatched code such as "2" returns null.
	 */
	public static AvsGroupType getByNumericCode(String numericCode) {
		if (numericCode != null) {
			for (AvsGroupType value : AvsGroupType.values()) {
				if (value.numericCode.equals(numericCode)) {
					return value;
				}
			}
		}
		return null;
	}

	public String getNumericCode() {
		return this.numericCode;
	}

	/**
	 * This changes the shared enum constant for every user, and later getByNumericCode lookups
	 * match the new code.
	 */
	public void setNumericCode(String numericCode) {
		this.numericCode = numericCode;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
