/*
 * Binds one supersession row to Solr fields by their @Field names: the old service part number,
 * the new one, a quantity, market, group, indicator and lexicon code, all held as text.
 * appendReconstructibleId keys the row by old part, new part, market and group, so quantity,
 * indicator and lexicon do not make rows distinct.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF Supersession file: an old service part replaced by a new one in a market.
 */
public class SupersessionDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("OldServicePartNumber")
	private String oldServicePartNumber;

	@Field("NewServicePartNumber")
	private String newServicePartNumber;

	/**
	 * Held as text like the other fields; no numeric check is made here.
	 */
	@Field("Quantity")
	private String quantity;

	@Field("MarketCode")
	private String marketCode;

	@Field("Group")
	private String group;

	@Field("OsiIndicator")
	private String osiIndicator;

	@Field("LexiconCode")
	private String lexiconCode;

	/**
	 * The metadata goes to the base class; every field starts null.
	 */
	public SupersessionDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * SolrJ's binder needs this no-argument constructor to create the bean.
	 */
	public SupersessionDataRecord() {
	}

	/**
	 * The id joins the old and new part numbers, the market code and the group with no separator. A
	 * null market code appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// Example: old "A1", new "B2", market "AU" and group "G" give "A1B2AUG". A row with no
		// group appends "null" at the end, as in "A1B2AUnull".
		id.append(this.oldServicePartNumber)
			.append(this.newServicePartNumber)
			.append(this.marketCode)
			.append(this.group);
	}

	public String getOldServicePartNumber() {
		return this.oldServicePartNumber;
	}

	public void setOldServicePartNumber(String oldServicePartNumber) {
		this.oldServicePartNumber = oldServicePartNumber;
	}

	public String getNewServicePartNumber() {
		return this.newServicePartNumber;
	}

	public void setNewServicePartNumber(String newServicePartNumber) {
		this.newServicePartNumber = newServicePartNumber;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getGroup() {
		return this.group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getOsiIndicator() {
		return this.osiIndicator;
	}

	public void setOsiIndicator(String osiIndicator) {
		this.osiIndicator = osiIndicator;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
