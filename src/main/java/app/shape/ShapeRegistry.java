/*
 * Looks up highlight shapes by id in a map filled once at class load. Every call for a given id
 * returns the same shared instance, and an unknown id returns null.
 */
package app.shape;

import app.highlight.CircleShape;
import app.highlight.HighLightShape;
import app.highlight.RectangleShape;

import java.util.HashMap;
import java.util.Map;

public class ShapeRegistry {

    private static Map<String, HighLightShape> shapes = new HashMap<>();

    static {
        shapes.put("rectangle", new RectangleShape());
        shapes.put("circle", new CircleShape());
    }

    public static HighLightShape getShape(String shapeId) {
        return shapes.get(shapeId);
    }
}
