/*
 * Makes the helper library's vehicle feature codes record a JPA entity by adding one integer
 * primary key, pgId.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class VehicleFeatureCodesSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.VehicleFeatureCodesSmartRecord {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert through IDENTITY generation.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;
}
