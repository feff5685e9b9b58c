package app.codec;

final class SecondaryPayload extends PayloadBase {
  SecondaryPayload(byte[] payloadBytes) {
    super(payloadBytes);
  }

  @Override
  protected final byte[] getDefaultBytes() {
    final byte[] text = StringCodec.encode("");
    return text;
  }

}
