/*
 * Immutable pair of a user-agent string and its list of used dates. It compares equal to any
 * HeartBeatResult with matching getter values, so other implementations can be equal to it too.
 */
package app.heartbeat;

import java.util.List;

final class HeartBeatResultImpl extends HeartBeatResult {
    private final String userAgent;
    private final List usedDates;

    HeartBeatResultImpl(String userAgent, List usedDates) {
        // Both values are rejected here when null, so equals, hashCode and toString can
        // dereference them without checks.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        }
        this.userAgent = userAgent;
        if (usedDates == null) {
            throw new NullPointerException("Null usedDates");
        }
        this.usedDates = usedDates;
    }

    @Override
    public List getUsedDates() {
        // Returns the list passed to the constructor itself, so later changes to that list show up
        // here.
        return this.usedDates;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof HeartBeatResult)) {
            return false;
        }
        HeartBeatResult heartBeatResult = (HeartBeatResult) o;
        if (this.userAgent.equals(heartBeatResult.getUserAgent()) && this.usedDates.equals(heartBeatResult.getUsedDates())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the user-agent hash with the constant 1000003 by XOR and multiply, then XORs in
        // the list hash; int overflow simply wraps.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
