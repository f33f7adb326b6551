/*
 * Receives generated tone bytes; tone.cbOnTone catches any exception it throws.
 */
package nog.stream;

import java.io.IOException;

public interface ToneCallback {
    public void OnToneData(byte[] bArr) throws IOException;
}
