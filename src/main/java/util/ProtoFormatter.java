/*
 * Renders protobuf messages for logs and as JSON. format gives TextFormat's one-line debug text.
 * toJson walks the set fields through toJsonObject, which recurses via toJsonValue into nested
 * messages, writes enums by name and bytes as unwrapped Base64, and passes other values through as
 * they are. Any JSONException while building yields "" instead of an exception.
 */
package util;

import android.util.Base64;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.TextFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Protobuf messages as text for the logs, and as JSON keyed by the .proto field names.
 */
public class ProtoFormatter {

    /** One-line text form of message; "null" for none. */
    public static String format(MessageOrBuilder message) {
        return message == null ? "null" : TextFormat.shortDebugString(message);
    }

    /** JSON object of the fields that are set; "" when message is null or can't be written. */
    public static String toJson(MessageOrBuilder message) {
        if (message == null) {
            return "";
        }
        try {
            // Example: a set enum field state=ON plus a repeated bytes field blobs holding the
            // bytes 0x00 0x01 gives {"state":"ON","blobs":["AAE="]}.
            return toJsonObject(message).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static JSONObject toJsonObject(MessageOrBuilder message) throws JSONException {
        JSONObject json = new JSONObject();
        // getAllFields holds only fields that are set, so unset ones are absent rather than
        // written as defaults; keys are the .proto field names.
        for (Map.Entry<Descriptors.FieldDescriptor, Object> entry : message.getAllFields().entrySet()) {
            Descriptors.FieldDescriptor field = entry.getKey();
            if (field.isRepeated()) {
                JSONArray array = new JSONArray();
                for (Object value : (List<?>) entry.getValue()) {
                    array.put(toJsonValue(value));
                }
                json.put(field.getName(), array);
            } else {
                json.put(field.getName(), toJsonValue(entry.getValue()));
            }
        }
        return json;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof MessageOrBuilder) {
            return toJsonObject((MessageOrBuilder) value);
        }
        if (value instanceof Descriptors.EnumValueDescriptor) {
            return ((Descriptors.EnumValueDescriptor) value).getName();
        }
        if (value instanceof ByteString) {
            // NO_WRAP keeps the Base64 text free of line breaks, however long the bytes are.
            return Base64.encodeToString(((ByteString) value).toByteArray(), Base64.NO_WRAP);
        }
        return value;
    }
}
