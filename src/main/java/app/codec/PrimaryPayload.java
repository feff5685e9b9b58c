package app.codec;

final class PrimaryPayload extends PayloadBase {
  PrimaryPayload(byte[] payloadBytes) {
    super(payloadBytes);
  }

  @Override
  protected final byte[] getDefaultBytes() {
    final byte[] text = StringCodec.encode("");
    return text;
  }

}
