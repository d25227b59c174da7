/*
 * Extends the base lexicon record with a lexicon type and a market code, both bound to Solr fields
 * by @Field. It replaces the id so that the lexicon type takes part in it.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class LexiconDataRecord extends au.com.obbetix.helper.datafactory.data.impl.LexiconDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("LexiconType")
	private String lexiconType;

	@Field("MarketCode")
	private String marketCode;

	public LexiconDataRecord(MetaData metaData) {
		super(metaData);
	}

	public LexiconDataRecord() {
	}

	/**
	 * Builds the id from lexicon type, dictionary code, lexicon code and language code, in that
	 * order. Only the first two pass through Utils.notNull, and the market code is not part of the
	 * id.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(Utils.notNull(this.lexiconType))
			.append(Utils.notNull(this.getDictionaryCode()))
			.append(this.getLexiconCode())
			.append(this.getLanguageCode());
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
}
