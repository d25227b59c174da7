package au.com.obbetix.helper.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One AVS group (LX_AVS_GROUP) with the AVS codes it is made of.
 */
public class LxAvsGroupDataRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("AvsGroupCode")
	private String avsGroupCode;

	@Field("AvsCodes")
	private String[] avsCodes;

	public LxAvsGroupDataRecord() {
		metaDocumentType = SmartDocumentType.LX_AVS_GROUP.name();
	}

	/**
	 * "LX_AVS_GROUP" followed by the group code. Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		recordId = metaDocumentType + avsGroupCode;
		return recordId;
	}

	public String getAvsGroupCode() {
		return this.avsGroupCode;
	}

	public void setAvsGroupCode(String avsGroupCode) {
		this.avsGroupCode = avsGroupCode;
	}

	public String[] getAvsCodes() {
		return this.avsCodes;
	}

	public void setAvsCodes(String[] avsCodes) {
		this.avsCodes = avsCodes;
	}
}
