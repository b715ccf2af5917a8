/*
 * Checks the digest kept in a file on external storage: the first call makes 32 random characters,
 * logs them, stores "d" plus their SHA-1 hex, and later calls read that file back.
 */
package co.th.dtkad.pointmission;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DigestTest {

    private final File file = new File(Environment.getExternalStorageDirectory(), "dankdriver/digest.txt");

    @Test
    public void firstDigestIsSha1OfRandomTextKeptInTheFile() throws Exception {
        ShadowLog.clear();
        String digest = Digest.getDigest();

        // The random text is visible only in the Digest log line; its third space-separated word
        // is taken.
        String generated = ShadowLog.getLogsForTag("Digest").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("digest generate( ")).findFirst().get();
        String random = generated.split(" ")[2];
        assertTrue(random.matches("[A-Za-z0-9]{32}"));
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(random.getBytes(StandardCharsets.UTF_8));
        // %040x pads the BigInteger back to 40 digits when the hash starts with zero bytes.
        assertEquals(String.format("%040x", new BigInteger(1, sha1)), digest);
        assertEquals("d" + digest, Files.readString(file.toPath()));
        // A second call must return the stored value rather than generate again.
        assertEquals(digest, Digest.getDigest());
    }

    @Test
    public void digestAlreadyInTheFileIsKept() throws Exception {
        file.getParentFile().mkdirs();
        // The file holds "d" followed by 40 hex digits; the test expects the digest without the
        // "d".
        Files.writeString(file.toPath(), "d0123456789abcdef0123456789abcdef01234567");
        assertEquals("0123456789abcdef0123456789abcdef01234567", Digest.getDigest());
    }
}
