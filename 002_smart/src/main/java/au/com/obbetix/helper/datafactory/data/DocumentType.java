package au.com.obbetix.helper.datafactory.data;

/**
 * Document types shared by the stores. Each name equals the SmartDocumentType constant of the same
 * name, and toString() is left as name() because callers append the constant directly.
 */
public enum DocumentType {
	LX,
	LX_AVS_GROUP,
	SS,
	VERSION,
	VERSIONSUMMARY
}
