/*
 * Turns the helper library's new-parts record into a JPA entity with a generated pgId. It also
 * adds five Solr-bound part attributes, each with a plain getter and setter. The fields are
 * declared after their accessors, which has no effect on behaviour.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import org.apache.solr.client.solrj.beans.Field;

@Entity
public class NewPartsSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.NewPartsSmartRecord {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;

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

    /**
     * Returns a primitive, so a record that never called setNfw yields 0 rather than null.
     */
    public int getNfw() {
        return nfw;
    }

    public void setNfw(final int nfw) {
        this.nfw = nfw;
    }

    // Fields used by solr
    @Field("Mli")
    private String mli;
    /**
     * A primitive int, so this Solr field always carries a value, 0 when unset. The other four
     * fields are Strings and can be null.
     */
    @Field("Nfw")
    private int nfw;
    @Field("Eurocode")
    private String eurocode;
    @Field("MaterialSpecification")
    private String materialSpecification;
    @Field("RationalisedPart")
    private String rationalisedPart;


}
