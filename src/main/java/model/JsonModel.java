package model;

/**
 * A record that writes itself as a JSON string (handed to the analytics dispatcher).
 */
public interface JsonModel {
    String toJson();
}
