package au.com.obbetix.helper.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One code list of a location, such as the tax codes of a country. Its document type is set
 * through setSmartRecordType (TAXCODES, DISCOUNTCODES or MLICODES).
 */
public class CodesSmartRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("LocationRef")
	private String locationRef;

	@Field("Codes")
	private String codes;

	/**
	 * Sets the meta_documenttype of the document.
	 */
	public void setSmartRecordType(String smartRecordType) {
		this.metaDocumentType = smartRecordType;
	}

	/**
	 * The document type followed by the location, e.g. "TAXCODESUK"; a null location adds nothing.
	 */
	@Override
	public String getRecordId() {
		recordId = StringUtils.defaultString(metaDocumentType) + StringUtils.defaultString(locationRef);
		return recordId;
	}

	public String getLocationRef() {
		return this.locationRef;
	}

	public void setLocationRef(String locationRef) {
		this.locationRef = locationRef;
	}

	public String getCodes() {
		return this.codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}
}
