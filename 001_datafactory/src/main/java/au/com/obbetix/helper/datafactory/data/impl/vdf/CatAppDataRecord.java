package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatApp file: one AVS condition that applies to a catalogue hierarchy node.
 */
public class CatAppDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("AvsSequence")
	private String avsSequence;

	@Field("AvsCodeType")
	private String avsCodeType;

	@Field("AvsCode")
	private String avsCode;

	public CatAppDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatAppDataRecord() {
	}

	/**
	 * The id joins the hierarchy code, the AVS sequence, the AVS code type and the AVS code with no
	 * separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueHierarchyCode)
			.append(this.avsSequence)
			.append(this.avsCodeType)
			.append(this.avsCode);
	}

	public String getCatalogueHierarchyCode() {
		return this.catalogueHierarchyCode;
	}

	public void setCatalogueHierarchyCode(String catalogueHierarchyCode) {
		this.catalogueHierarchyCode = catalogueHierarchyCode;
	}

	public String getAvsSequence() {
		return this.avsSequence;
	}

	public void setAvsSequence(String avsSequence) {
		this.avsSequence = avsSequence;
	}

	public String getAvsCodeType() {
		return this.avsCodeType;
	}

	public void setAvsCodeType(String avsCodeType) {
		this.avsCodeType = avsCodeType;
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}
}
