/*
 * Manages Ed25519 public keys and the verification primitives built from them. The constructor
 * supplies a factory that passes a key's raw bytes to Ed25519PublicKeyImpl. The overrides report
 * the type URL, version 0 and public asymmetric material. validateKey checks the version and the
 * 32-byte length, while createPrimitive itself does no checking.
 */
package io.nn.lpop;

import java.security.GeneralSecurityException;
import okio.ByteString;

/** This key manager handles {@code Ed25519PublicKey} keys and creates the corresponding
 *  verification primitives. */
public class Ed25519PublicKeyManager extends KeyManagerBase<Ed25519PublicKeyProto> {
  public Ed25519PublicKeyManager() {
    super(
        Ed25519PublicKeyProto.class,
        new KeyFactory<PublicKeyPrimitive, Ed25519PublicKeyProto>(PublicKeyPrimitive.class) {
          @Override
          public PublicKeyPrimitive createPrimitive(Ed25519PublicKeyProto keyProto) {
            return new Ed25519PublicKeyImpl(keyProto.getKeyValue().toByteArray());
          }
        });
  }

  @Override
  public String getTypeUrl() {
    return "type.googleapis.com/google.crypto.tink.Ed25519PublicKey";
  }

  @Override
  public int keyVersion() {
    return 0;
  }

  @Override
  public KeyData.KeyMaterialType getKeyMaterialType() {
    return KeyData.KeyMaterialType.ASYMMETRIC_PUBLIC;
  }

  @Override
  public void validateKey(Ed25519PublicKeyProto keyProto) throws GeneralSecurityException {
    Validators.validateVersion(keyProto.getVersion(), keyVersion());
    // Ed25519 public keys are exactly 32 bytes, so a 31- or 33-byte value is rejected here.
    if (keyProto.getKeyValue().size() != 32) {
      throw new GeneralSecurityException("invalid Ed25519 public key: incorrect key length");
    }
  }

  @Override
  public Ed25519PublicKeyProto parseKey(ByteString byteString)
      throws InvalidProtocolBufferException {
      // With the empty extension registry, no protobuf extensions are recognised while parsing.
      return Ed25519PublicKeyProto.parseFrom(byteString, ExtensionRegistries.getEmptyRegistry());
  }
}
