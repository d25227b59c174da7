/*
 * Holds one DVA hierarchy entry for the search index and the database. It carries catalogue,
 * section, group, major group, subgroup, illustration and callout values, each bound to a Solr
 * field name, plus a generated pgId for JPA. getRecordId combines these codes into a composite
 * key, and the source type decides which codes are included.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.data.SourceType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.solr.client.solrj.beans.Field;

@Entity
public class DirectVisualAccessSmartRecord extends AbstractSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

    /**
     * Serves as both the fixed document type and the first part of every record id.
     */
    public static final String SMART_RECORD_TYPE_ID = "DVA";

    @Field("CatalogueCode")
    private String catalogueCode;
    @Field("CatalogueCodes")
    private String catalogueCodes;
    @Field("GroupIndex")
    private String groupIndex;
    @Field("GroupLex")
    private String groupLex;
    @Field("IllustrationCode")
    private String illustrationCode;
    @Field("MajorGroupIndex")
    private String majorGroupIndex;
    @Field("MajorGroupLex")
    private String majorGroupLex;
    @Field("SectionCode")
    private String sectionCode;
    /**
     * Fills the Solr field meta_sourcetype. This is separate from sourceType below, which is the
     * value getRecordId checks.
     */
    @Field("meta_sourcetype")
    private String smartSourceType;
    @Field("SubGroupIndex")
    private String subGroupIndex;
    @Field("SubGroupLex")
    private String subGroupLex;
    @Field("CalloutCode")
    private String calloutCode;
    @Field("DVALex")
    private String dvaLex;
    /**
     * Decides the id layout in getRecordId and is also written into the id text.
     */
    @Field("SourceType")
    private String sourceType;

    public String getMetaDocumenttype() {
        return SMART_RECORD_TYPE_ID;
    }

    public String getRecordId() {
        // The id is built once, on the first call, and cached in the inherited recordId. Setters
        // called after that do not change it unless recordId is cleared.
        if (recordId == null) {
            // The match ignores case. With sourceType "catman" this branch is taken and the
            // callout code is left out of the id. With null or any other value, the else branch
            // adds the callout code. In every case the id starts with "DVA" followed by
            // sourceType, and a null sourceType is concatenated as the text "null".
            if (sourceType != null && sourceType.equalsIgnoreCase(SourceType.CATMAN.name())) {
                // In this branch catalogueCode, sectionCode and illustrationCode are concatenated
                // directly, so a null in any of them becomes the text "null" in the id.
                recordId = SMART_RECORD_TYPE_ID + sourceType + Utils.notNull(catalogueCodes) + catalogueCode + sectionCode + illustrationCode;
            } else {
                // In this branch only catalogueCode and sectionCode are concatenated directly.
                // catalogueCodes, illustrationCode and calloutCode pass through Utils.notNull.
                recordId = SMART_RECORD_TYPE_ID + sourceType + Utils.notNull(catalogueCodes) + catalogueCode + sectionCode + Utils.notNull(illustrationCode) + Utils.notNull(calloutCode);
            }

        }
        return recordId;
    }

    public String getCatalogueCode() {
        return catalogueCode;
    }

    public void setCatalogueCode(final String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    public String getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(final String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public String getGroupLex() {
        return groupLex;
    }

    public void setGroupLex(final String groupLex) {
        this.groupLex = groupLex;
    }

    public String getIllustrationCode() {
        return illustrationCode;
    }

    public void setIllustrationCode(final String illustrationCode) {
        this.illustrationCode = illustrationCode;
    }

    public String getMajorGroupIndex() {
        return majorGroupIndex;
    }

    public void setMajorGroupIndex(final String majorGroupIndex) {
        this.majorGroupIndex = majorGroupIndex;
    }

    public String getMajorGroupLex() {
        return majorGroupLex;
    }

    public void setMajorGroupLex(final String majorGroupLex) {
        this.majorGroupLex = majorGroupLex;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(final String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSmartSourceType() {
        return smartSourceType;
    }

    public void setSmartSourceType(final String smartSourceType) {
        this.smartSourceType = smartSourceType;
    }

    public String getSubGroupIndex() {
        return subGroupIndex;
    }

    public void setSubGroupIndex(final String subGroupIndex) {
        this.subGroupIndex = subGroupIndex;
    }

    public String getSubGroupLex() {
        return subGroupLex;
    }

    public void setSubGroupLex(final String subGroupLex) {
        this.subGroupLex = subGroupLex;
    }

    public String getCalloutCode() {
        return calloutCode;
    }

    public void setCalloutCode(final String calloutCode) {
        this.calloutCode = calloutCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(final String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCatalogueCodes() {
        return catalogueCodes;
    }

    public void setCatalogueCodes(final String catalogueCodes) {
        this.catalogueCodes = catalogueCodes;
    }

    public String getDvaLex() {
        return dvaLex;
    }

    public void setDvaLex(final String dvaLex) {
        this.dvaLex = dvaLex;
    }
}
