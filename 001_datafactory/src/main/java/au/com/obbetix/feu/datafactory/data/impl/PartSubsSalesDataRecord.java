/*
 * Pairs a primary service part number with an alternative one, plus a quantity and a lexicon code.
 * Each value is bound to its same-named Solr field by @Field, and only the two part numbers form
 * the id.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class PartSubsSalesDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("PrimaryServicePartNumber")
	private String primaryServicePartNumber;

	@Field("AlternativeServicePartNumber")
	private String alternativeServicePartNumber;

	/**
	 * Stored as text as read from the Quantity field, and it is never parsed here.
	 */
	@Field("Quantity")
	private String quantity;

	@Field("LexiconCode")
	private String lexiconCode;

	public PartSubsSalesDataRecord(MetaData metaData) {
		super(metaData);
	}

	public PartSubsSalesDataRecord() {
	}

	/**
	 * Appends primary then alternative part number with no separator, so "P100" and "P200" give
	 * "P100P200". Quantity and lexicon code don't affect the id. A null part number appends
	 * "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.primaryServicePartNumber)
			.append(this.alternativeServicePartNumber);
	}

	public String getPrimaryServicePartNumber() {
		return this.primaryServicePartNumber;
	}

	public void setPrimaryServicePartNumber(String primaryServicePartNumber) {
		this.primaryServicePartNumber = primaryServicePartNumber;
	}

	public String getAlternativeServicePartNumber() {
		return this.alternativeServicePartNumber;
	}

	public void setAlternativeServicePartNumber(String alternativeServicePartNumber) {
		this.alternativeServicePartNumber = alternativeServicePartNumber;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}
}
