package au.com.obbetix.helper.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * Translated text of one lexicon code in one language, with the dictionary it belongs to.
 */
public class LexiconDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("Description")
	private String description;

	@Field("LanguageCode")
	private String languageCode;

	@Field("DictionaryCode")
	private String dictionaryCode;

	public LexiconDataRecord(MetaData metaData) {
		super(metaData);
	}

	public LexiconDataRecord() {
	}

	/**
	 * The id joins the lexicon code and the language code with no separator. A null field appends
	 * "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.lexiconCode)
			.append(this.languageCode);
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLanguageCode() {
		return this.languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getDictionaryCode() {
		return this.dictionaryCode;
	}

	public void setDictionaryCode(String dictionaryCode) {
		this.dictionaryCode = dictionaryCode;
	}
}
