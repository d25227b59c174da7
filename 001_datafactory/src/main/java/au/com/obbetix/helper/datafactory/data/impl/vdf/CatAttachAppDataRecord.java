package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatAttachApp file: one AVS condition on an attachment of a catalogue hierarchy node.
 */
public class CatAttachAppDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("AttachFileName")
	private String attachFileName;

	@Field("AttachType")
	private String attachType;

	@Field("AvsSequence")
	private String avsSequence;

	@Field("AvsCodeType")
	private String avsCodeType;

	@Field("AvsCode")
	private String avsCode;

	public CatAttachAppDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatAttachAppDataRecord() {
	}

	/**
	 * The id joins the hierarchy code, file name, attachment type, AVS sequence, AVS code type and
	 * AVS code with no separator. A null field appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueHierarchyCode)
			.append(this.attachFileName)
			.append(this.attachType)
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

	public String getAttachFileName() {
		return this.attachFileName;
	}

	public void setAttachFileName(String attachFileName) {
		this.attachFileName = attachFileName;
	}

	public String getAttachType() {
		return this.attachType;
	}

	public void setAttachType(String attachType) {
		this.attachType = attachType;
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
