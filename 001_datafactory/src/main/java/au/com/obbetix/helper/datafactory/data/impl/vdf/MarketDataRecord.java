/*
 * Binds one market row to Solr fields by their @Field names and keys it by market code alone; the
 * lexicon, language and currency codes are carried only as attributes.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF Market file: a market with its lexicon, language and currency codes.
 */
public class MarketDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("MarketCode")
	private String marketCode;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("LanguageCode")
	private String languageCode;

	@Field("CurrencyCode")
	private String currencyCode;

	/**
	 * Passes the metadata only to the base class; the fields stay null until the setters fill
	 * them.
	 */
	public MarketDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * The no-argument form lets SolrJ's binder create the bean from a Solr document.
	 */
	public MarketDataRecord() {
	}

	/**
	 * The id is the market code alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// Example: market "AU" gives "AU"; a null market code appends "null".
		id.append(this.marketCode);
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
}
