package au.com.obbetix.helper.datafactory.data.vdf;

/**
 * Base of the Solr field-name constants of the records; the subclasses add their own names.
 */
public class Fields {
}
