package au.com.obbetix.helper.datafactory.data.vdf;

/**
 * The catalogue types. The description is what BuilderUtils.getCatalogueType returns for a
 * catalogue and what the smart documents carry as their SourceType.
 */
public enum CatalogueType {

	Catman("CATMAN"),
	Gcat("GCAT");

	private final String description;

	private CatalogueType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}
}
