/*
 * Holds one link-log record passed to OnAllLinkLog; strings default to empty, time to zero.
 */
package nog.stream;

import java.util.HashMap;
import java.util.Map;

public class AllLinkLogData {
    public String ver = "";
    public String traceId = "";
    public String seq = "";
    public String direct = "";
    public String cmdType = "";
    public long time = 0L;
    public Map vimsg = new HashMap();
}
