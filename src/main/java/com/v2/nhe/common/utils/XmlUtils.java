package com.v2.nhe.common.utils;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.Writer;

/**
 * Reads and writes the camera setting beans (Simple XML annotated) from and to XML.
 */
public class XmlUtils {

    private static final XmlUtils INSTANCE = new XmlUtils();

    private final Serializer serializer = new Persister();

    public static XmlUtils getInstance() {
        return INSTANCE;
    }

    /** Unknown elements in the device XML are skipped. */
    public <T> T deserialize(Class<T> clz, String xml) throws Exception {
        return serializer.read(clz, xml, false);
    }

    public void serialize(Object source, Writer out) throws Exception {
        serializer.write(source, out);
    }
}
