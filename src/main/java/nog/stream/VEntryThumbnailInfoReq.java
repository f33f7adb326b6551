/*
 * Request parameters for VEntryStreamChannel.GetThumbnail: width, height and an extra string.
 */
package nog.stream;

public class VEntryThumbnailInfoReq {
    public int width = 0;
    public int height = 0;
    public String extra = "";
}
