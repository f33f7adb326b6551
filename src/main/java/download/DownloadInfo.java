/*
 * Resume record serialized into ApkDownloader's _temp.dat sidecar file.
 */
package download;

import java.io.Serializable;

public class DownloadInfo implements Serializable {
    public String url;
    public String md5;
    public long downloaded;
    public long total;
}
