package au.com.obbetix.helper.datafactory.smart;

/**
 * The document types of the smartstore. name() is the meta_documenttype of the smart documents of
 * that type, and toString() is left as name() because callers append the constant directly.
 */
public enum SmartDocumentType {
	CL,
	DVA,
	DVAGI,
	LINKEDSELL,
	LX,
	LX_AVS_GROUP,
	PARTSUBSSALES,
	PFC,
	VFC,
	VERSIONSUMMARY,
	PRICE,
	TAXCODES,
	DISCOUNTCODES,
	MLICODES,
	SH,
	PS,
	PH,
	NP,
	SS
}
