/*
 * Plain record tying a session id, UUID and timestamp to a metadataId.
 */
package com.peltalia.rad.model;

public final class Session {

    public long sessionId;

    public long metadataId;

    public long timestamp;

    public String sessionUuid;

    public Session() {
    }
}
