package au.com.obbetix.helper.datafactory.smart.data;

/**
 * Default infostore queries of the smart builders.
 */
public class SmartQueries {

	/**
	 * The query for every infostore document of one source type, e.g. "meta_documenttype:FEUC".
	 */
	public static String getSolrQuery(String sourceTypeName) {
		return "meta_documenttype:" + sourceTypeName;
	}
}
