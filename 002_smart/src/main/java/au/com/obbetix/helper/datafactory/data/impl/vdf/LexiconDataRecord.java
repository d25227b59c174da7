package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;

import org.apache.solr.client.solrj.beans.Field;

/**
 * A lexicon: the text of one lexicon code in one language (and market). Read from the infostore
 * LX rows and written to the smartstore as an LX document, which also lists the vehicle lines
 * (catalogue codes) whose hierarchy or comments use the code.
 */
public class LexiconDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("LanguageCode")
	private String languageCode;

	@Field("Description")
	private String description;

	@Field("DictionaryCode")
	private String dictionaryCode;

	@Field("LexiconType")
	private String lexiconType;

	@Field("MarketCode")
	private String marketCode;

	@Field("VehicleLines")
	private String[] vehicleLines;

	public LexiconDataRecord() {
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

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDictionaryCode() {
		return this.dictionaryCode;
	}

	public void setDictionaryCode(String dictionaryCode) {
		this.dictionaryCode = dictionaryCode;
	}

	public String getLexiconType() {
		return this.lexiconType;
	}

	public void setLexiconType(String lexiconType) {
		this.lexiconType = lexiconType;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String[] getVehicleLines() {
		return this.vehicleLines;
	}

	public void setVehicleLines(String[] vehicleLines) {
		this.vehicleLines = vehicleLines;
	}
}
