package au.com.obbetix.helper.datafactory.data;

/**
 * Source types named by the smart builders and records. name() is the infostore meta_documenttype
 * of that source, except CATMAN, which is the catalogue type a smart record compares with.
 */
public enum SourceType {
	FEUC,
	FNAC,
	CATDIRECTACS,
	AVSGROUP,
	CATMAN,
	SS
}
