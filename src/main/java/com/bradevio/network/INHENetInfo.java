package com.bradevio.network;

/**
 * One network check (such as ping) run against an address; startCheck blocks and returns the
 * check's text output.
 */
public interface INHENetInfo {

    String getTitle();

    String startCheck(String address);
}
