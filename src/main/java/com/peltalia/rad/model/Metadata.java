/*
 * Plain record of a metadata row: an id, a fields string and a hash.
 */
package com.peltalia.rad.model;

public final class Metadata {

    /**
     * Upper-case hex digits indexed by nibble value 0 to 15.
     */
    public static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    public long metadataId;

    public String fields;

    public String hash;

    public Metadata() {
    }

    public Metadata(String fields) {
        this.fields = fields;
        this.metadataId = -1L;
    }
}
