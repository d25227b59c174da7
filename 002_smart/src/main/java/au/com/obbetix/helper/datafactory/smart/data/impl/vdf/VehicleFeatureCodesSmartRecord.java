/*
 * Holds one vehicle feature code (VFC) document for the smartstore: ten string fields, each bound
 * by its @Field annotation to the Solr field of that name, plus an id built from three of them.
 * The constructor sets the document type, and getRecordId joins that type with the catalogue code,
 * AVS code and group, so those three fields must be set before the id is read.
 */
package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One feature (VFC) of a catalogue: the AVS code and feature group of a CATFEATURE row, with the
 * catalogue's type, product type and lexicons and the AVS code's group type, family and lexicon.
 */
@MappedSuperclass
public class VehicleFeatureCodesSmartRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("AvsCode")
	private String avsCode;

	@Field("Group")
	private String group;

	@Field("CatalogueType")
	private String catalogueType;

	@Field("ProductType")
	private String productType;

	@Field("CatalogueLexiconCode")
	private String catalogueLexiconCode;

	@Field("ExtendedLexiconCode")
	private String extendedLexiconCode;

	@Field("AvsGroupType")
	private String avsGroupType;

	@Field("AvsFamilyCode")
	private String avsFamilyCode;

	@Field("AvsLexiconCode")
	private String avsLexiconCode;

	public VehicleFeatureCodesSmartRecord() {
		// getRecordId uses this value as the id prefix, so a record made by this constructor gets
		// ids starting with "VFC".
		metaDocumentType = SmartDocumentType.VFC.name();
	}

	/**
	 * "VFC", then the catalogue code, the AVS code and the group separated by "|", the key of the
	 * CATFEATURE row. Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		// With catalogue K1, AVS code AVS1 and group G1 this gives "VFCK1|AVS1|G1"; a null part
		// becomes an empty string, so a missing AVS code gives "VFCK1||G1" rather than the text
		// "null".
		recordId = metaDocumentType + StringUtils.defaultString(catalogueCode) + "|"
			+ StringUtils.defaultString(avsCode) + "|" + StringUtils.defaultString(group);
		return recordId;
	}

	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}

	public String getGroup() {
		return this.group;
	}

	public void setGroup(String group) {
		this.group = group;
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

	public String getCatalogueLexiconCode() {
		return this.catalogueLexiconCode;
	}

	public void setCatalogueLexiconCode(String catalogueLexiconCode) {
		this.catalogueLexiconCode = catalogueLexiconCode;
	}

	public String getExtendedLexiconCode() {
		return this.extendedLexiconCode;
	}

	public void setExtendedLexiconCode(String extendedLexiconCode) {
		this.extendedLexiconCode = extendedLexiconCode;
	}

	public String getAvsGroupType() {
		return this.avsGroupType;
	}

	public void setAvsGroupType(String avsGroupType) {
		this.avsGroupType = avsGroupType;
	}

	public String getAvsFamilyCode() {
		return this.avsFamilyCode;
	}

	public void setAvsFamilyCode(String avsFamilyCode) {
		this.avsFamilyCode = avsFamilyCode;
	}

	public String getAvsLexiconCode() {
		return this.avsLexiconCode;
	}

	public void setAvsLexiconCode(String avsLexiconCode) {
		this.avsLexiconCode = avsLexiconCode;
	}
}
