/*
 * Holds one additional-sale row that links a primary and a related catalogue hierarchy code. It
 * also carries a sale type, a quantity and a lexicon code, and SolrJ binds each to the same-named
 * field through @Field. The record's id is rebuilt from three of these values, so it can be
 * derived again from the stored fields alone.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class CatAddSaleDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("PrimaryCatHierarchyCode")
	private String primaryCatHierarchyCode;

	@Field("RelatedCatHierarchyCode")
	private String relatedCatHierarchyCode;

	@Field("AdditionalSaleType")
	private String additionalSaleType;

	/**
	 * Kept as text exactly as bound from the Quantity field, and nothing here parses or checks it.
	 */
	@Field("Quantity")
	private String quantity;

	@Field("LexiconCode")
	private String lexiconCode;

	public CatAddSaleDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatAddSaleDataRecord() {
	}

	/**
	 * Appends primary code, related code and sale type with no separator, so "A1", "B2" and "X"
	 * give "A1B2X". Quantity and lexicon code do not affect the id. A null value appends the text
	 * "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.primaryCatHierarchyCode)
			.append(this.relatedCatHierarchyCode)
			.append(this.additionalSaleType);
	}

	public String getPrimaryCatHierarchyCode() {
		return this.primaryCatHierarchyCode;
	}

	public void setPrimaryCatHierarchyCode(String primaryCatHierarchyCode) {
		this.primaryCatHierarchyCode = primaryCatHierarchyCode;
	}

	public String getRelatedCatHierarchyCode() {
		return this.relatedCatHierarchyCode;
	}

	public void setRelatedCatHierarchyCode(String relatedCatHierarchyCode) {
		this.relatedCatHierarchyCode = relatedCatHierarchyCode;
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

	public String getAdditionalSaleType() {
		return this.additionalSaleType;
	}

	public void setAdditionalSaleType(String additionalSaleType) {
		this.additionalSaleType = additionalSaleType;
	}
  }
