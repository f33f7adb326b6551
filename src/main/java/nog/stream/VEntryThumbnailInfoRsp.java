/*
 * Thumbnail request fields plus package-private data and a result code defaulting to 0.
 */
package nog.stream;

public class VEntryThumbnailInfoRsp extends VEntryThumbnailInfoReq {
    String data;
    int code = 0;
}
