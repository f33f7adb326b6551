/*
 * Maps one row of the camera_ap_info table onto public fields, each bound to a column by its
 * annotation, covering an access point's address, ports, identity, credentials and versions. The
 * static SCHEMA is built from this class so the database layer can describe the table from it.
 */
package com.priberio.common.db;

import com.priberio.database.sqlite.Entry;
import com.priberio.database.sqlite.EntrySchema;

@Entry.Table("camera_ap_info")
public class CameraApInfoEntry extends Entry {

    public static final EntrySchema SCHEMA = new EntrySchema(CameraApInfoEntry.class);

    @Column("ap_fw_version")
	public String fwVersion;
    @Column("ap_host")
	public String host;
    @Column("ap_http_port")
	public int httpPort;
    @Column("ap_im_port")
	public int imPort;
    @Column("ap_mac")
	public String mac;
    @Column("ap_model")
	public String model;
    @Column("ap_name")
	public String name;
    @Column("ap_password")
	public String password;
    @Column("ap_protocol_version")
	public String protocolVersion;
    @Column("ap_sn")
	public String sn;
    @Column("ap_ssid")
	public String ssid;
    @Column("ap_stream_port")
	public int streamPort;
    @Column("ap_thumbnail_path")
	public String thumbnailPath;
    @Column("ap_version")
	public String version;
}
