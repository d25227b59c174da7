/*
 * Holds one catalogue hierarchy row as a SolrJ bean: each private field is bound to the Solr field
 * named in its @Field annotation, and appendReconstructibleId builds the row key from the node and
 * parent codes only. Every value is kept as a string, quantity included, so nothing is parsed or
 * checked here.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatHierarchy file: a node of the catalogue hierarchy (catalogue, group, section,
 * callout or part) with its parent, type, lexicon, illustration and part.
 */
public class CatHierarchyDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("ParentHierarchyCode")
	private String parentHierarchyCode;

	@Field("CatalogueHierarchyType")
	private String catalogueHierarchyType;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("IllustrationKey")
	private String illustrationKey;

	/**
	 * Kept as text, so the source's number format passes through unchanged and is not validated.
	 */
	@Field("Quantity")
	private String quantity;

	@Field("ServicePartNumber")
	private String servicePartNumber;

	@Field("SharedHierarchyCode")
	private String sharedHierarchyCode;

	/**
	 * The metadata goes only to the base constructor; every field stays null until the setters
	 * fill it.
	 */
	public CatHierarchyDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * SolrJ's document binder needs this no-argument constructor to create the bean before it sets
	 * the annotated fields.
	 */
	public CatHierarchyDataRecord() {
	}

	/**
	 * The id joins the hierarchy code and the parent code with no separator. A null parent appends
	 * "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// Example: hierarchy code "S10" under parent "G2" gives "S10G2". Type, lexicon,
		// illustration and part fields do not enter the id, so two rows with the same node and
		// parent get the same id.
		id.append(this.catalogueHierarchyCode)
			.append(this.parentHierarchyCode);
	}

	public String getCatalogueHierarchyCode() {
		return this.catalogueHierarchyCode;
	}

	public void setCatalogueHierarchyCode(String catalogueHierarchyCode) {
		this.catalogueHierarchyCode = catalogueHierarchyCode;
	}

	public String getParentHierarchyCode() {
		return this.parentHierarchyCode;
	}

	public void setParentHierarchyCode(String parentHierarchyCode) {
		this.parentHierarchyCode = parentHierarchyCode;
	}

	public String getCatalogueHierarchyType() {
		return this.catalogueHierarchyType;
	}

	public void setCatalogueHierarchyType(String catalogueHierarchyType) {
		this.catalogueHierarchyType = catalogueHierarchyType;
	}

	/**
	 * Overrides the base accessor, so code holding any record through the base type reads this
	 * catalogue code.
	 */
	@Override
	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getIllustrationKey() {
		return this.illustrationKey;
	}

	public void setIllustrationKey(String illustrationKey) {
		this.illustrationKey = illustrationKey;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getServicePartNumber() {
		return this.servicePartNumber;
	}

	public void setServicePartNumber(String servicePartNumber) {
		this.servicePartNumber = servicePartNumber;
	}

	public String getSharedHierarchyCode() {
		return this.sharedHierarchyCode;
	}

	public void setSharedHierarchyCode(String sharedHierarchyCode) {
		this.sharedHierarchyCode = sharedHierarchyCode;
	}
}
