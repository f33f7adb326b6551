/*
 * Wraps the Tab enum, which names the four main tabs.
 */
package app.guide;

public class MainTabs {


    public enum Tab {
        DeviceList, Media, Discover, ME;



    }
}
