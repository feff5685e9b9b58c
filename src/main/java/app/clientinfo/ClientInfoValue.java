/*
 * Immutable value holding a client type and Android client info, each possibly null, built through
 * the nested Builder, which collects both fields and hands them to the private constructor.
 * Equality and hashing are both derived from the two fields, so equal values hash alike.
 */
package app.clientinfo;

final class ClientInfoValue extends ClientInfo {

  private final ClientType clientType;
  private final AndroidClientInfo androidClientInfo;

  private ClientInfoValue(
      ClientType clientType,
      AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public ClientType getClientType() {
    return clientType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ClientInfo, not only this class, and compares through its getters, so another
    // implementation with equal fields counts as equal; a null field matches only null.
    if (o instanceof ClientInfo) {
      ClientInfo that = (ClientInfo) o;
      return ((this.clientType == null) ? (that.getClientType() == null) : this.clientType.equals(that.getClientType()))
           && ((this.androidClientInfo == null) ? (that.getAndroidClientInfo() == null) : this.androidClientInfo.equals(that.getAndroidClientInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields by seed, xor, multiply, xor; a null field contributes 0, and int overflow
    // during the multiply simply wraps.
    int h = 1000003;
    h ^= (clientType == null) ? 0 : clientType.hashCode();
    h *= 1000003;
    h ^= (androidClientInfo == null) ? 0 : androidClientInfo.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ClientInfo{"
        + "clientType=" + clientType
        + ", androidClientInfo=" + androidClientInfo
        + "}";
  }

  static final class Builder extends ClientInfo.ClientInfoBuilder {
    private ClientType clientType;
    private AndroidClientInfo androidClientInfo;
    Builder() {
    }
    @Override
    public ClientInfo build() {
      return new ClientInfoValue(
          this.clientType,
          this.androidClientInfo);
    }
    @Override
    public ClientInfoBuilder setAndroidClientInfo(AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }
    @Override
    public ClientInfoBuilder setClientType(ClientType clientType) {
      this.clientType = clientType;
      return this;
    }
  }
}
