/*
 * Makes the helper library's catalog list record a JPA entity by adding one integer primary key,
 * pgId.
 */
package au.com.obbetix.feu.datafactory.smart.data.impl;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class CatalogListSmartRecord extends au.com.obbetix.helper.datafactory.smart.data.impl.vdf.CatalogListSmartRecord {

    private static final long serialVersionUID = 1L;

    /**
     * With IDENTITY generation the database assigns the key on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "pgId", nullable = false, unique = true)
    private int pgId;
}
