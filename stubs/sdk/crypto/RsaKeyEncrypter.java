// Stand-in for the vendor's RSA helper (crypto.RsaKeyEncrypter) that wraps the AES key.
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class RsaKeyEncrypter {

    private RsaKeyEncrypter() {
    }

    /** Base64(RSA/ECB/PKCS1Padding(data)) under the given Base64 X.509 public key. */
    public static String encrypt(String data, String publicKeyBase64) {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
            return Base64.getEncoder().encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
