/*
 * Carries one SH document: a catalogue section with the MajorGroup, Group and SubGroup index and
 * lexicon fields, one Avs text per level, and the AcCodes and ScCodes strings, each bound by
 * @Field to the Solr field of that name. Unlike CatalogListSmartRecord, it derives its own id,
 * using only the catalogue code and the section code. Two records with equal codes therefore get
 * equal ids, whatever their other fields hold. The constructor fixes the type to SH, and every
 * getRecordId call recomputes the id from the current fields.
 */
package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * One section of a catalogue (SH) with its major group and group, their lexicons, illustrations,
 * AVS texts and comment codes.
 */
@MappedSuperclass
public class SectionHierarchySmartRecord extends AbstractSmartRecord {

	/**
	 * Serialization version; changing it breaks the deserialization of instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	@Field("CatalogueCode")
	private String catalogueCode;

	/**
	 * A single string alongside CatalogueCode; only CatalogueCode enters the id.
	 */
	@Field("CatalogueCodes")
	private String catalogueCodes;

	@Field("SourceType")
	private String sourceType;

	/**
	 * SourceType and SmartSourceType are separate free strings; neither is checked or used in the
	 * id.
	 */
	@Field("SmartSourceType")
	private String smartSourceType;

	@Field("MajorGroupIndex")
	private String majorGroupIndex;

	@Field("MajorGroupLex")
	private String majorGroupLex;

	/**
	 * GI fields exist only for the major group and group levels; the sub group has just an index
	 * and a lexicon.
	 */
	@Field("MajorGroupGI")
	private String majorGroupGI;

	@Field("GroupIndex")
	private String groupIndex;

	@Field("GroupLex")
	private String groupLex;

	@Field("GroupGI")
	private String groupGI;

	/**
	 * SectionCode is the second half of the id.
	 */
	@Field("SectionCode")
	private String sectionCode;

	@Field("SubGroupIndex")
	private String subGroupIndex;

	@Field("SubGroupLex")
	private String subGroupLex;

	@Field("IllustrationCode")
	private String illustrationCode;

	/**
	 * There is one Avs field per level, from illustration and catalogue down to section; none of
	 * them is part of the id.
	 */
	@Field("AvsIllustration")
	private String avsIllustration;

	@Field("AvsCatalogue")
	private String avsCatalogue;

	@Field("AvsMajorGroup")
	private String avsMajorGroup;

	@Field("AvsGroup")
	private String avsGroup;

	@Field("AvsSubGroup")
	private String avsSubGroup;

	@Field("AvsSection")
	private String avsSection;

	/**
	 * AcCodes and ScCodes each hold all their codes in one string, not in a list.
	 */
	@Field("AcCodes")
	private String acCodes;

	@Field("ScCodes")
	private String scCodes;

	@Field("AuxCatLex")
	private String auxCatLex;

	/**
	 * A primitive boolean, so it stays false until setAnyPart(true) is called.
	 */
	@Field("AnyPart")
	private boolean anyPart;

	/**
	 * Assigns the inherited metaDocumentType field, which getRecordId below reads directly.
	 */
	public SectionHierarchySmartRecord() {
		metaDocumentType = SmartDocumentType.SH.name();
	}

	/**
	 * "SH", then the catalogue code and the section code separated by "|", e.g. "SHAB|123": one
	 * document per section. Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		// defaultString turns a null code into an empty string. So a record with catalogue code AB
		// and no section code gets SHAB| rather than SHABnull.
		recordId = metaDocumentType + StringUtils.defaultString(catalogueCode) + "|"
			+ StringUtils.defaultString(sectionCode);
		// The computed id is also stored in the inherited recordId field before it is returned.
		return recordId;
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

	public String getMajorGroupIndex() {
		return this.majorGroupIndex;
	}

	public void setMajorGroupIndex(String majorGroupIndex) {
		this.majorGroupIndex = majorGroupIndex;
	}

	public String getMajorGroupLex() {
		return this.majorGroupLex;
	}

	public void setMajorGroupLex(String majorGroupLex) {
		this.majorGroupLex = majorGroupLex;
	}

	public String getMajorGroupGI() {
		return this.majorGroupGI;
	}

	public void setMajorGroupGI(String majorGroupGI) {
		this.majorGroupGI = majorGroupGI;
	}

	public String getGroupIndex() {
		return this.groupIndex;
	}

	public void setGroupIndex(String groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getGroupLex() {
		return this.groupLex;
	}

	public void setGroupLex(String groupLex) {
		this.groupLex = groupLex;
	}

	public String getGroupGI() {
		return this.groupGI;
	}

	public void setGroupGI(String groupGI) {
		this.groupGI = groupGI;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getSubGroupIndex() {
		return this.subGroupIndex;
	}

	public void setSubGroupIndex(String subGroupIndex) {
		this.subGroupIndex = subGroupIndex;
	}

	public String getSubGroupLex() {
		return this.subGroupLex;
	}

	public void setSubGroupLex(String subGroupLex) {
		this.subGroupLex = subGroupLex;
	}

	public String getIllustrationCode() {
		return this.illustrationCode;
	}

	public void setIllustrationCode(String illustrationCode) {
		this.illustrationCode = illustrationCode;
	}

	public String getAvsIllustration() {
		return this.avsIllustration;
	}

	public void setAvsIllustration(String avsIllustration) {
		this.avsIllustration = avsIllustration;
	}

	public String getAvsCatalogue() {
		return this.avsCatalogue;
	}

	public void setAvsCatalogue(String avsCatalogue) {
		this.avsCatalogue = avsCatalogue;
	}

	public String getAvsMajorGroup() {
		return this.avsMajorGroup;
	}

	public void setAvsMajorGroup(String avsMajorGroup) {
		this.avsMajorGroup = avsMajorGroup;
	}

	public String getAvsGroup() {
		return this.avsGroup;
	}

	public void setAvsGroup(String avsGroup) {
		this.avsGroup = avsGroup;
	}

	public String getAvsSubGroup() {
		return this.avsSubGroup;
	}

	public void setAvsSubGroup(String avsSubGroup) {
		this.avsSubGroup = avsSubGroup;
	}

	public String getAvsSection() {
		return this.avsSection;
	}

	public void setAvsSection(String avsSection) {
		this.avsSection = avsSection;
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

	public String getAuxCatLex() {
		return this.auxCatLex;
	}

	public void setAuxCatLex(String auxCatLex) {
		this.auxCatLex = auxCatLex;
	}

	public boolean getAnyPart() {
		return this.anyPart;
	}

	public void setAnyPart(boolean anyPart) {
		this.anyPart = anyPart;
	}
}
