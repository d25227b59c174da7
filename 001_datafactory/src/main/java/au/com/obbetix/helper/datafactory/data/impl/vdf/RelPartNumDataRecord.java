package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF RelPartNum file: a related part number of a service part, with its type.
 */
public class RelPartNumDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("ServicePartNumber")
	private String servicePartNumber;

	@Field("RelatedPartNumber")
	private String relatedPartNumber;

	@Field("RelatedPartNumberType")
	private String relatedPartNumberType;

	public RelPartNumDataRecord(MetaData metaData) {
		super(metaData);
	}

	public RelPartNumDataRecord() {
	}

	/**
	 * The id joins the service part number, the related part number and its type with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.servicePartNumber)
			.append(this.relatedPartNumber)
			.append(this.relatedPartNumberType);
	}

	public String getServicePartNumber() {
		return this.servicePartNumber;
	}

	public void setServicePartNumber(String servicePartNumber) {
		this.servicePartNumber = servicePartNumber;
	}

	public String getRelatedPartNumber() {
		return this.relatedPartNumber;
	}

	public void setRelatedPartNumber(String relatedPartNumber) {
		this.relatedPartNumber = relatedPartNumber;
	}

	public String getRelatedPartNumberType() {
		return this.relatedPartNumberType;
	}

	public void setRelatedPartNumberType(String relatedPartNumberType) {
		this.relatedPartNumberType = relatedPartNumberType;
	}
}
