// Stand-in for a session description of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK
    }

    public final Type type;
    public String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
