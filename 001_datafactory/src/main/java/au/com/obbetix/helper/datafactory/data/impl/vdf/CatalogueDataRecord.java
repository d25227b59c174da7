/*
 * Binds one catalogue row to Solr fields by their @Field names and keys it by catalogue code
 * alone, so the type, the product type and both lexicon codes are plain attributes that never
 * change the id.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF Catalogue file: a catalogue with its type, product type and lexicon codes.
 */
public class CatalogueDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("CatalogueType")
	private String catalogueType;

	@Field("ProductType")
	private String productType;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("ExtendedLexiconCode")
	private String extendedLexiconCode;

	public CatalogueDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * Needed by SolrJ's binder, which creates the bean with no arguments before it fills the
	 * annotated fields.
	 */
	public CatalogueDataRecord() {
	}

	/**
	 * The id is the catalogue code alone.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// Example: catalogue "C1" gives "C1"; a null code appends "null", so all rows without a
		// code share that id.
		id.append(this.catalogueCode);
	}

	/**
	 * Overrides the base accessor, so code handling records through the base type gets this
	 * catalogue code.
	 */
	@Override
	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getCatalogueType() {
		return this.catalogueType;
	}

	public void setCatalogueType(String catalogueType) {
		this.catalogueType = catalogueType;
	}

	public String getProductType() {
		return this.productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getExtendedLexiconCode() {
		return this.extendedLexiconCode;
	}

	public void setExtendedLexiconCode(String extendedLexiconCode) {
		this.extendedLexiconCode = extendedLexiconCode;
	}
}
