package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF PartNum file: one number of a given type for a service part.
 */
public class PartNumDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("ServicePartNumber")
	private String servicePartNumber;

	@Field("PartNumber")
	private String partNumber;

	@Field("PartNumberType")
	private String partNumberType;

	public PartNumDataRecord(MetaData metaData) {
		super(metaData);
	}

	public PartNumDataRecord() {
	}

	/**
	 * The id joins the service part number, the part number and its type with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.servicePartNumber)
			.append(this.partNumber)
			.append(this.partNumberType);
	}

	public String getServicePartNumber() {
		return this.servicePartNumber;
	}

	public void setServicePartNumber(String servicePartNumber) {
		this.servicePartNumber = servicePartNumber;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getPartNumberType() {
		return this.partNumberType;
	}

	public void setPartNumberType(String partNumberType) {
		this.partNumberType = partNumberType;
	}
}
