/*
 * Binds one catalogue part-type row to Solr fields by their @Field names, and keys it by catalogue
 * and part number type, leaving the show and preferred flags out of the key.
 */
package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatPartType file: how a catalogue shows one part number type.
 */
public class CatPartTypeDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("PartNumberType")
	private String partNumberType;

	@Field("ShowPart")
	private String showPart;

	@Field("PreferredType")
	private String preferredType;

	public CatPartTypeDataRecord(MetaData metaData) {
		super(metaData);
	}

	/**
	 * The no-argument form is the one SolrJ's binder needs to create the bean from a Solr
	 * document.
	 */
	public CatPartTypeDataRecord() {
	}

	/**
	 * The id joins the catalogue code and the part number type with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// Example: catalogue "C1" with type "OEM" gives "C1OEM"; rows that differ only in showPart
		// or preferredType share an id.
		id.append(this.catalogueCode)
			.append(this.partNumberType);
	}

	@Override
	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getPartNumberType() {
		return this.partNumberType;
	}

	public void setPartNumberType(String partNumberType) {
		this.partNumberType = partNumberType;
	}

	public String getShowPart() {
		return this.showPart;
	}

	public void setShowPart(String showPart) {
		this.showPart = showPart;
	}

	public String getPreferredType() {
		return this.preferredType;
	}

	public void setPreferredType(String preferredType) {
		this.preferredType = preferredType;
	}
}
