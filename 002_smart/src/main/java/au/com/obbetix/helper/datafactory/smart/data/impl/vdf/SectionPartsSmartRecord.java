/*
 * Carries one PS document: a part within a callout of a catalogue section, with its hierarchy
 * indexes, code strings, part numbers, sequence and dates, each bound by @Field to the Solr field
 * of that name. getRecordId joins seven of these fields into the id. Records that differ only in
 * the other fields, such as quantity, dates or the stripped engineering part, therefore share an
 * id. NewPartsSmartRecord extends this class and sets the type to NP in its own constructor, which
 * runs after this one, so the same fields and id rule then give NP ids.
 */
package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One part of a callout (PS), or of a historical part (PH). Subclasses bind the related part
 * numbers and may change the document type through metaDocumentType.
 */
@MappedSuperclass
public class SectionPartsSmartRecord extends AbstractSmartRecord {

	/**
	 * Serialization version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Field("SourceType")
	private String sourceType;

	@Field("SmartSourceType")
	private String smartSourceType;

	@Field("CatalogueCode")
	private String catalogueCode;

	/**
	 * A single string alongside CatalogueCode; only CatalogueCode enters the id.
	 */
	@Field("CatalogueCodes")
	private String catalogueCodes;

	@Field("SectionCode")
	private String sectionCode;

	/**
	 * The three hierarchy indexes are stored but not used in the id.
	 */
	@Field("MajorGroupIndex")
	private String majorGroupIndex;

	@Field("GroupIndex")
	private String groupIndex;

	@Field("SubGroupIndex")
	private String subGroupIndex;

	@Field("AcCodes")
	private String acCodes;

	@Field("ScCodes")
	private String scCodes;

	@Field("LsCodes")
	private String lsCodes;

	/**
	 * CalloutCode is the third part of the id; a null callout leaves an empty slot between the
	 * separators.
	 */
	@Field("CalloutCode")
	private String calloutCode;

	@Field("CalloutLex")
	private String calloutLex;

	@Field("AvsCallout")
	private String avsCallout;

	@Field("Quantity")
	private String quantity;

	/**
	 * Finis and EngineeringParts close the id; StrippedEngineeringParts and MotorcraftPartNumber
	 * do not enter it.
	 */
	@Field("Finis")
	private String finis;

	@Field("EngineeringParts")
	private String engineeringParts;

	@Field("MotorcraftPartNumber")
	private String motorcraftPartNumber;

	@Field("StrippedEngineeringParts")
	private String strippedEngineeringParts;

	/**
	 * PartSequenceNo is a string and PartSequence an int; both enter the id, one after the other.
	 */
	@Field("PartSequenceNo")
	private String partSequenceNo;

	/**
	 * A primitive int, so an unset sequence appears in the id as 0, never as an empty slot.
	 */
	@Field("PartSequence")
	private int partSequence;

	/**
	 * Begin and end dates are kept as strings and never parsed here.
	 */
	@Field("PartBeginDate")
	private String partBeginDate;

	@Field("PartEndDate")
	private String partEndDate;

	@Field("AvsPart")
	private String avsPart;

	public SectionPartsSmartRecord() {
		// Sets PS on the inherited field; a subclass constructor such as NewPartsSmartRecord's
		// then overwrites it with NP.
		metaDocumentType = SmartDocumentType.PS.name();
	}

	/**
	 * The document type directly followed by the catalogue, section and callout codes, the part
	 * sequence number, the part sequence, the part number and the engineering part, these
	 * separated by "|", e.g.
	 * "PSZE|123|X|12|0|1234567|AB12". Rebuilt on every call, so it follows a change of the
	 * document type.
	 */
	@Override
	public String getRecordId() {
		// Worked example: catalogue ZE, section 123, no callout, sequence number 12, sequence 3,
		// part 1234567 and no engineering part give PSZE|123||12|3|1234567|. Each null string
		// becomes empty through defaultString, while the int is written as its digits. The type is
		// read through the inherited getter, not the field that SectionHierarchySmartRecord reads.
		recordId = getMetaDocumenttype() + StringUtils.defaultString(catalogueCode) + "|"
			+ StringUtils.defaultString(sectionCode) + "|" + StringUtils.defaultString(calloutCode) + "|"
			+ StringUtils.defaultString(partSequenceNo) + "|" + partSequence + "|"
			+ StringUtils.defaultString(finis) + "|" + StringUtils.defaultString(engineeringParts);
		// The id is stored in the inherited recordId field as well as returned.
		return recordId;
	}

	public String getSourceType() {
		return this.sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getSmartSourceType() {
		return this.smartSourceType;
	}

	public void setSmartSourceType(String smartSourceType) {
		this.smartSourceType = smartSourceType;
	}

	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public String getCatalogueCodes() {
		return this.catalogueCodes;
	}

	public void setCatalogueCodes(String catalogueCodes) {
		this.catalogueCodes = catalogueCodes;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getMajorGroupIndex() {
		return this.majorGroupIndex;
	}

	public void setMajorGroupIndex(String majorGroupIndex) {
		this.majorGroupIndex = majorGroupIndex;
	}

	public String getGroupIndex() {
		return this.groupIndex;
	}

	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getSubGroupIndex() {
		return this.subGroupIndex;
	}

	public void setSubGroupIndex(String subGroupIndex) {
		this.subGroupIndex = subGroupIndex;
	}

	public String getAcCodes() {
		return this.acCodes;
	}

	public void setAcCodes(String acCodes) {
		this.acCodes = acCodes;
	}

	public String getScCodes() {
		return this.scCodes;
	}

	public void setScCodes(String scCodes) {
		this.scCodes = scCodes;
	}

	public String getLsCodes() {
		return this.lsCodes;
	}

	public void setLsCodes(String lsCodes) {
		this.lsCodes = lsCodes;
	}

	public String getCalloutCode() {
		return this.calloutCode;
	}

	public void setCalloutCode(String calloutCode) {
		this.calloutCode = calloutCode;
	}

	public String getCalloutLex() {
		return this.calloutLex;
	}

	public void setCalloutLex(String calloutLex) {
		this.calloutLex = calloutLex;
	}

	public String getAvsCallout() {
		return this.avsCallout;
	}

	public void setAvsCallout(String avsCallout) {
		this.avsCallout = avsCallout;
	}

	public String getQuantity() {
		return this.quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getFinis() {
		return this.finis;
	}

	public void setFinis(String finis) {
		this.finis = finis;
	}

	public String getEngineeringParts() {
		return this.engineeringParts;
	}

	public void setEngineeringParts(String engineeringParts) {
		this.engineeringParts = engineeringParts;
	}

	public String getMotorcraftPartNumber() {
		return this.motorcraftPartNumber;
	}

	public void setMotorcraftPartNumber(String motorcraftPartNumber) {
		this.motorcraftPartNumber = motorcraftPartNumber;
	}

	public String getStrippedEngineeringParts() {
		return this.strippedEngineeringParts;
	}

	public void setStrippedEngineeringParts(String strippedEngineeringParts) {
		this.strippedEngineeringParts = strippedEngineeringParts;
	}

	public String getPartSequenceNo() {
		return this.partSequenceNo;
	}

	public void setPartSequenceNo(String partSequenceNo) {
		this.partSequenceNo = partSequenceNo;
	}

	public int getPartSequence() {
		return this.partSequence;
	}

	public void setPartSequence(int partSequence) {
		this.partSequence = partSequence;
	}

	public String getPartBeginDate() {
		return this.partBeginDate;
	}

	public void setPartBeginDate(String partBeginDate) {
		this.partBeginDate = partBeginDate;
	}

	public String getPartEndDate() {
		return this.partEndDate;
	}

	public void setPartEndDate(String partEndDate) {
		this.partEndDate = partEndDate;
	}

	public String getAvsPart() {
		return this.avsPart;
	}

	public void setAvsPart(String avsPart) {
		this.avsPart = avsPart;
	}
}
