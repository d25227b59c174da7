/*
 * Carries one linked-sell relation for the search index. A catalogue/section/callout triple
 * identifies the source item, a second triple names the related item, and the relation also holds
 * a quantity and an additional sale type. Unlike the other records here, it has no @Entity or
 * pgId, so it is mapped only through the Solr @Field bindings. The document type comes from
 * SmartSourceType.LINKEDSELL, and the record id is whatever was stored in the inherited recordId.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.feu.datafactory.smart.SmartSourceType;

import org.apache.solr.client.solrj.beans.Field;

public class LinkedSellSmartRecord extends AbstractSmartRecord {

    private static final long serialVersionUID = 1L;

    @Field("CatalogueCode")
    private String catalogueCode;
    @Field("SectionCode")
    private String sectionCode;
    @Field("CalloutCode")
    private String calloutCode;
    /**
     * The three Related* fields mirror the three fields above and point at the linked item rather
     * than the source item.
     */
    @Field("RelatedCatalogueCode")
    private String relatedCatalogueCode;
    @Field("RelatedSectionCode")
    private String relatedSectionCode;
    @Field("RelatedCalloutCode")
    private String relatedCalloutCode;
    /**
     * Quantity is held and indexed as a String, so it is never parsed or range-checked here.
     */
    @Field("Quantity")
    private String quantity;
    @Field("AdditionalSaleType")
    private String additionalSaleType;

    public String getCatalogueCode() {
        return catalogueCode;
    }

    public void setCatalogueCode(String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getCalloutCode() {
        return calloutCode;
    }

    public void setCalloutCode(String calloutCode) {
        this.calloutCode = calloutCode;
    }

    public String getRelatedCatalogueCode() {
        return relatedCatalogueCode;
    }

    public void setRelatedCatalogueCode(String relatedCatalogueCode) {
        this.relatedCatalogueCode = relatedCatalogueCode;
    }

    public String getRelatedSectionCode() {
        return relatedSectionCode;
    }

    public void setRelatedSectionCode(String relatedSectionCode) {
        this.relatedSectionCode = relatedSectionCode;
    }

    public String getRelatedCalloutCode() {
        return relatedCalloutCode;
    }

    public void setRelatedCalloutCode(String relatedCalloutCode) {
        this.relatedCalloutCode = relatedCalloutCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAdditionalSaleType() {
        return additionalSaleType;
    }

    public void setAdditionalSaleType(String additionalSaleType) {
        this.additionalSaleType = additionalSaleType;
    }

    public String getMetaDocumenttype() {
        // Derived from the enum name on each call; no constant is kept in this class.
        return SmartSourceType.LINKEDSELL.name();
    }

    /**
     * The id the builder sets from the source type and both hierarchy codes.
     */
    public String getRecordId() {
        // Nothing in this class assigns recordId, so this returns null until it is set from
        // outside.
        return recordId;
    }
}
