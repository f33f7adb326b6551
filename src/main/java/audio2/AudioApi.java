/*
 * Declares no members of its own, so it has exactly IAudio's methods.
 */
package audio2;

import com.bradevio.v4.http.api.protocol.media.IAudio;

public interface AudioApi extends IAudio {
}
