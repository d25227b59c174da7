package au.com.obbetix.helper.datafactory.data.vdf;

/**
 * The comment types of CATCOMMENT that the builders name. description2 is the short code that
 * suffixes a comment key, as in "<hierarchy code>|LS"; the AC and SC keys are written as literals.
 */
public enum CommentType {

	LogicalSelector("LS");

	private final String description2;

	private CommentType(String description2) {
		this.description2 = description2;
	}

	public String getDescription2() {
		return this.description2;
	}
}
