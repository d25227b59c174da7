package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatFeature file: an AVS code of a catalogue, with its group.
 */
public class CatFeatureDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("AvsCode")
	private String avsCode;

	@Field("Group")
	private String group;

	public CatFeatureDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatFeatureDataRecord() {
	}

	/**
	 * The id joins the catalogue code, the AVS code and the group with no separator. A null field
	 * appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueCode)
			.append(this.avsCode)
			.append(this.group);
	}

	@Override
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
}
