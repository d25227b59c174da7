package au.com.obbetix.helper.datafactory.data.vdf;

/**
 * The levels of the catalogue hierarchy. The numeric code is the CatalogueHierarchyType value of a
 * CATHIERARCHY row; description2 is the label written to the SmartSourceType of SH and PS documents.
 */
public enum CatalogueHierarchyType {

	Catalogue("1", "Catalogue"),
	MajorGroup("2", "MajorGroup"),
	Group("3", "Group"),
	Section("4", "Section"),
	LogicalPart("5", "LogicalPart"),
	PhysicalPart("6", "PhysicalPart"),
	HistoricalPart("7", "HistoricalPart"),
	SharedCatalogue("8", "SharedCatalogue");

	private final String numericCode;
	private final String description2;

	private CatalogueHierarchyType(String numericCode, String description2) {
		this.numericCode = numericCode;
		this.description2 = description2;
	}

	/**
	 * Returns null when the code is null or matches no constant. Codes compare exactly.
	 */
	public static CatalogueHierarchyType getByNumericCode(String numericCode) {
		if (numericCode != null) {
			for (CatalogueHierarchyType value : CatalogueHierarchyType.values()) {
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

	public String getDescription2() {
		return this.description2;
	}
}
