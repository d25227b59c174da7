/*
 * Extends the helper library's section parts record into a JPA entity with a generated pgId. It
 * adds six Solr-bound part attributes with plain accessors. The class defines two document type
 * ids, PS and PH, and overwriteMetaDocumentType lets one instance take either type. The inherited
 * type can therefore be replaced after construction.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.solr.client.solrj.beans.Field;

@Entity
public class SectionPartsSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.SectionPartsSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

    /**
     * These two ids are the values this class itself defines for overwriteMetaDocumentType.
     */
    public static final String SMART_RECORD_TYPE_ID_PS = SmartDocumentType.PS.name();
    public static final String SMART_RECORD_TYPE_ID_PH = SmartDocumentType.PH.name();

    // Fields used by solr.
    @Field("Mli")
    private String mli;
    @Field("Nfw")
    private int nfw;
    @Field("Eurocode")
    private String eurocode;
    @Field("MaterialSpecification")
    private String materialSpecification;
    @Field("RationalisedPart")
    private String rationalisedPart;
    /**
     * A boxed Boolean, so it can be null (not indexed as set), whereas nfw is a primitive and
     * defaults to 0.
     */
    @Field("AnyHPart")
    private Boolean anyHPart;

    public String getEurocode() {
        return eurocode;
    }

    public void setEurocode(final String eurocode) {
        this.eurocode = eurocode;
    }

    public String getMaterialSpecification() {
        return materialSpecification;
    }

    public void setMaterialSpecification(final String materialSpecification) {
        this.materialSpecification = materialSpecification;
    }

    public String getRationalisedPart() {
        return rationalisedPart;
    }

    public void setRationalisedPart(final String rationalisedPart) {
        this.rationalisedPart = rationalisedPart;
    }

    public String getMli() {
        return mli;
    }

    public void setMli(final String mli) {
        this.mli = mli;
    }

    public int getNfw() {
        return nfw;
    }

    public void setNfw(final int nfw) {
        this.nfw = nfw;
    }

    public Boolean getAnyHPart() {
        return anyHPart;
    }

    public void setAnyHPart(final Boolean anyHPart) {
        this.anyHPart = anyHPart;
    }

    public void overwriteMetaDocumentType(final String docType) {
        // Writes the inherited metaDocumentType directly. Nothing here limits docType to the PS or
        // PH constants or rejects null.
        metaDocumentType = docType;
    }
}
